/*
 * Adds the saving step to the shared maintenance form. The title bar's right button runs
 * SaveClickListener, which takes the validated record from collectData and passes it to submitFee.
 * submitFee normalises the date, rejects future dates, builds a Fee, stores it through feeDao, and
 * then sends one JSON fee entry to the add or update URL, chosen by isEdit; FeeSaveCallback
 * handles the reply. The loading dialog and feeDao are set up in onCreate and used later by that
 * callback, and finishWithResult posts a fee-changed event and closes the activity with RESULT_OK.
 */
package com.zalremex.ui.note.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.loopj.android.http.RequestParams;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.Fee;
import com.zalremex.database.exception.DatabaseException;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ApiClient;
import com.zalremex.net.url.ExpensesUrls;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.CommonUtils;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.util2.StringUtils;
import com.zalremex.youhao.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保养费用的新增/编辑页面，保存后提交到服务器
 */
public class MaintenanceAddFragment extends MaintenanceFormFragment {

    private PageViewManager titleBar;
    LoadingDialog progressDialog;
    /**
     * Opened in onCreate; submitFee and FeeSaveCallback both save through it.
     */
    CarDataManager feeDao;

    /**
     * Read from the isEdit argument. It selects the update URL, reuses the record's ids, and skips
     * reading insert_id in the callback.
     */
    boolean isEdit;

    /**
     * Called by FeeSaveCallback after both success and failure; it posts a FeeChangedEvent on the
     * default bus, sets an empty OK result and finishes with the roll-down animation.
     */
    final void finishWithResult() {
        de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
        activity.finish();
    }

    /**
     * Runs only after collectData has passed. It returns early with a toast on a future date or an
     * unusable amount or mileage, and in those cases nothing is saved or sent.
     */
    void submitFee(CarFeeNewItemData data) {
        if (data != null) {
            Fee fee = new Fee();

            boolean oldFormat = false;

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                // 旧数据的日期格式为 yyyy年MM月dd日，统一转换为 yyyy-MM-dd
                if (data.date.contains("年")) {
                    dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    oldFormat = true;
                }
                date = dateFormat.parse(data.date);
                fee.setFeeDate(date);
                // Example: "2020年03月05日" parses with the second pattern and is rewritten as
                // "2020-03-05", so data.date and the add date are both kept in dash form.
                if (oldFormat) {
                    data.date = new SimpleDateFormat("yyyy-MM-dd").format(date);
                }
                fee.setAddDate(data.date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // A positive result means the fee date is later than the current date, and such a fee
            // is rejected.
            if (CommonUtils.compareDates(date, getCurrentDate()) > 0) {
                showToast("您不能添加大于当前时间的费用哦");
                return;
            }
            try {
                // A NumberFormatException while converting the total ends the save with a toast
                // before anything is stored.
                fee.setFeeSum(data.totalMoneyDecimal());
            } catch (NumberFormatException e1) {
                showToast("请输入正确的保养费用...");
                return;
            }
            try {
                fee.setMileage(new BigDecimal(data.mileage));
            } catch (NumberFormatException e1) {
                showToast("请输入正确的公里数...");
                return;
            }

            fee.setCurrentAddress(data.addressName);
            // Type 2 matches the datatype 2 sent to the server below.
            fee.setFeeType(2);
            fee.setFeeName("保养费用");

            fee.setFeeDate(date);

            fee.setRemark(data.remark);
            fee.setRemark1(data.itemNames);
            String uid = UserPrefs.getInstance().getUid();
            fee.setUid(uid);
            // The car id is element 0 of the stored car info list; element 5 is sent as
            // cartype_id.
            fee.setCarId(Integer.parseInt(UserPrefs.getInstance().getCarInfo().get(0)));
            try {
                // For an edit, the server id comes from recordId and the local row id from
                // feeDao.countFees(recordId); a non-numeric recordId throws NumberFormatException,
                // which the generic handler below catches.
                if (isEdit) {
                    fee.setViolationId(Integer.parseInt(data.recordId));
                    fee.setId(feeDao.countFees(data.recordId));
                }
                // The fee is stored locally before the request; FeeSaveCallback saves the returned
                // entity again after a 200 reply.
                FeeEntity entity = feeDao.saveFee(fee);
                RequestParams params = new RequestParams();
                params.put("uid", uid);
                params.put("sid", UserPrefs.getInstance().getSidmEditor());
                JSONObject jsonParams = new JSONObject();
                ArrayList<String> carInfo = UserPrefs.getInstance().getCarInfo();
                jsonParams.put("car_id", carInfo.get(0));
                jsonParams.put("cartype_id", carInfo.get(5));
                jsonParams.put("remark", fee.getRemark());
                jsonParams.put("date", StringUtils.formatDate(data.date));
                // An id is sent whenever recordId is non-empty, whether or not isEdit is set.
                if (!StringUtils.isEmpty(data.recordId)) {
                    jsonParams.put("id", data.recordId);
                }
                jsonParams.put("mileage", data.mileage);
                jsonParams.put("itemnames", data.itemNames);
                jsonParams.put("datatype", 2);
                jsonParams.put("money", data.totalMoney);
                JSONArray array = new JSONArray();
                // The server takes a JSON array under fees; here the array always holds exactly
                // one entry.
                array.put(jsonParams);
                params.put("fees", array);

                String newUrl = ExpensesUrls.newSetExpensesUrl();
                String message = getString(R.string.cm10_note_adding);
                String url = newUrl;
                if (isEdit) {
                    url = ExpensesUrls.updateExpensesUrl();
                }
                // The dialog is shown before the request so that FeeSaveCallback can dismiss it on
                // either outcome.
                progressDialog.show(new DialogDismissRunnable(this), message);
                // The false passed to FeeSaveCallback goes to ToastResponseHandler as
                // showProgress, since the progress display comes from the dialog shown above.
                ApiClient.getInstance().get(url, params, new FeeSaveCallback(this, false, entity));
            } catch (DatabaseException e) {
                e.printStackTrace();
                showToast(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                showToast("保存失败，请重试");
            }
        }
    }

    /**
     * The arguments should carry the record under ARG_DATA_ID and the isEdit flag; onCreate reads
     * both.
     */
    public static MaintenanceAddFragment newInstance(Bundle args) {
        MaintenanceAddFragment fragment = new MaintenanceAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feeDao = CarDataManager.open(activity);
        Bundle args = getArguments();
        if (args != null) {
            // Saving requires arguments, because the loading dialog that submitFee shows is only
            // created in this branch.
            progressDialog = LoadingDialog.create(activity);
            CarFeeNewItemData data = (CarFeeNewItemData) args.getParcelable(ARG_DATA_ID);
            isEdit = args.getBoolean("isEdit", false);
            if (data != null) {
                // The incoming record is stored here. The form fields are filled later in onActivityCreated.
                setData(data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        // The form layout is wrapped in a full-size white ScrollView and placed in the title-bar
        // page; the fragment returns that page's root view.
        titleBar = PageViewManager.create(activity, inflater, container);
        ScrollView root = new ScrollView(activity);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundResource(R.color.white);
        root.setVerticalScrollBarEnabled(false);
        root.addView(super.onCreateView(inflater, titleBar.getContentGroup(), savedInstanceState));
        titleBar.setContentView(root);
        return titleBar.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.setTitle(R.string.cm10_maintenance);
        // The right title-bar text acts as the save button.
        titleBar.setRightTextRes(R.string.cm20_fee_add, new SaveClickListener(this));
        titleBar.showBackButton(activity);
    }
}
