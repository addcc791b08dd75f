/*
 * Adds or edits one 出险 (accident) fee record by wrapping the inherited form in a scroll view
 * inside a titled page, whose right-hand button passes the collected form to submitFee. submitFee
 * turns the form's date into a Date, rejects dates after now, saves a Fee locally through
 * CarDataManager, and then sends the same record to the expenses add or update URL.
 * FeeSyncResponseHandler handles the reply, updating the saved entity, and calls
 * finishWithSuccess, which closes the activity with RESULT_OK.
 */
package com.zalremex.ui.note.fee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.Fee;
import com.zalremex.database.exception.DatabaseException;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ApiClient;
import com.zalremex.net.url.ExpensesUrls;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.util2.CommonUtils;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.util2.StringUtils;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddThreatenedFeeFragment extends ThreatenedFeeFormFragment {
    /**
     * Read from the "isEdit" argument, false by default. When true, submitFee keeps the record id
     * and uses the update URL, and the response handler keeps the existing violation id instead of
     * taking the returned insert_id.
     */
    boolean isEdit;
    /**
     * Created in onCreate only when arguments exist. It is shown just before the request starts
     * and dismissed by FeeSyncResponseHandler on both success and failure.
     */
    LoadingDialog progressHelper;
    /**
     * Opened in onCreate and also used by FeeSyncResponseHandler to save the entity again after
     * the server replies.
     */
    CarDataManager feeDao;
    private PageViewManager fragmentLayout;

    public static AddThreatenedFeeFragment newInstance(Bundle bundle) {
        AddThreatenedFeeFragment fragment = new AddThreatenedFeeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feeDao = CarDataManager.open(activity);
        Bundle arg = getArguments();
        if(arg==null){
            return;
        }
        progressHelper = LoadingDialog.create(activity);
        // setItemData runs here, before any view exists, so it only stores the item and rewrites
        // its date; the parent's onActivityCreated later copies it into the views.
        CarFeeNewItemData itemData = arg.getParcelable(DATA_ID_KEY);
        isEdit = arg.getBoolean("isEdit", false);
        if (itemData != null) {
            setItemData(itemData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentLayout = PageViewManager.create(activity, inflater, container);
        ScrollView scrollView = new android.widget.ScrollView(activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setBackgroundResource(R.color.white);
        scrollView.setVerticalScrollBarEnabled(false);
        // The form is inflated against the page's content group, which supplies its layout params.
        // It is then placed in a full-size white scroll view that becomes the page content, so the
        // view returned is the page root, not the form.
        View threatenedView = super.onCreateView(inflater, fragmentLayout.getContentGroup(), savedInstanceState);
        scrollView.addView(threatenedView);
        fragmentLayout.setContentView(scrollView);
        return fragmentLayout.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, so the form is already filled, and fragmentLayout
        // from onCreateView already exists.
        fragmentLayout.setTitle(R.string.cm20_additem_chuxian);
        // The right-hand "add" text is the only submit control; FeeAddClickListener passes it
        // collectForm's result, which is null when validation fails.
        fragmentLayout.setRightTextRes(R.string.cm20_fee_add, new FeeAddClickListener(this));
        fragmentLayout.showBackButton(activity);
    }

    void submitFee(CarFeeNewItemData itemData) {
        // A null item means collectForm has already highlighted an invalid row, so nothing is
        // saved or sent.
        if (itemData == null) {
            return;
        }
        Fee fee = new Fee();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        boolean isOldFormat = false;
        Date date = null;
        try {
            // A date in the 年月日 form is parsed with the matching pattern and then written back to
            // itemData.date in dash form. The stored add date and the request's date therefore
            // both use yyyy-MM-dd.
            if (itemData.date.contains("年")) {
                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                isOldFormat = true;
            }
            date = simpleDateFormat.parse(itemData.date);
            fee.setFeeDate(date);
            if (isOldFormat) {
                // 将itemData.date也转换为新格式
                itemData.date = new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
            fee.setAddDate(itemData.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 比较时间,不能添加大于当前的时间
        if (CommonUtils.compareDates(date, getNowDate()) > 0) {
            showToast("您不能添加大于当前时间的费用哦");
            return;
        }
        // Type 10 is the same value that is sent as "datatype" in the request below.
        fee.setFeeType(10);
        fee.setFeeName("出险费用");
        try {
            // Any exception from totalMoneyDecimal stops the save and shows the amount toast.
            fee.setFeeSum(itemData.totalMoneyDecimal());
        } catch (Exception e) {
            showToast("请输入正确的出险金额..");
            return;
        }
        String uid = UserPrefs.getInstance().getUid();
        fee.setUid(uid);
        // The car id is entry 0 of the stored car info list; that same entry goes out as car_id
        // below, and entry 5 goes out as cartype_id.
        fee.setCarId(Integer.parseInt((UserPrefs.getInstance().getCarInfo().get(0))));
        fee.setDuty(itemData.duty);
        fee.setFeeDate(date);
        fee.setRemark(itemData.remark);
        fee.setCurrentAddress(itemData.addressName);
        fee.setAddDate(itemData.date);
        try {
            // In edit mode recordId must parse as an integer. A non-numeric id throws
            // NumberFormatException, which the generic catch below turns into the save-failed
            // toast.
            if (isEdit) {
                fee.setViolationId(Integer.parseInt(itemData.recordId));
                fee.setId(feeDao.countFees(itemData.recordId));
            }
            // The local save happens before the request. The returned entity is handed to the
            // response handler, which changes it and saves it again once the server answers.
            FeeEntity feeEntity = feeDao.saveFee(fee);
            RequestParams requestParams = new RequestParams();
            requestParams.put("uid", uid);
            requestParams.put("sid", UserPrefs.getInstance().getSidmEditor());
            JSONObject jsonObject = new JSONObject();
            ArrayList<String> carInfo = UserPrefs.getInstance().getCarInfo();
            jsonObject.put("car_id", carInfo.get(0));
            jsonObject.put("cartype_id", carInfo.get(5));
            jsonObject.put("remark", fee.getRemark());

            jsonObject.put("date", StringUtils.toDateParam(itemData.date));
            if (!StringUtils.isEmpty(itemData.recordId))
                jsonObject.put("id", itemData.recordId);

            jsonObject.put("duty", itemData.duty);
            jsonObject.put("address_name", itemData.addressName);
            jsonObject.put("datatype", 10);
            jsonObject.put("money", itemData.totalMoney);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            // The single record is sent as a one-element JSON array under "fees".
            requestParams.put("fees", jsonArray);
            String addUrl = ExpensesUrls.newSetExpensesUrl();
            String loadingText = getString(R.string.cm10_note_adding);
            // isEdit chooses between the update URL and the add URL. The loading text is the same
            // in both cases.
            String url = isEdit ? ExpensesUrls.updateExpensesUrl() : addUrl;
            progressHelper.show(new FeeAddRunnable(this), loadingText);
            ApiClient.getInstance().get(url, requestParams, new FeeSyncResponseHandler(this, false, feeEntity));
        } catch (DatabaseException e) {
            e.printStackTrace();
            showToast("保存失败");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("保存失败");
        }
    }

    // 完成了操作~
    void finishWithSuccess() {
        // Posts a FeeChangedEvent on the default EventBus so subscribers see the change. It then
        // returns RESULT_OK with an empty intent and finishes with the roll-down animation.
        // FeeSyncResponseHandler calls this on both success and failure.
        de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
        // 给父容器一个回调~
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
        activity.finish();
    }
}
