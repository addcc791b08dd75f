/*
 * Adds or edits one "other" fee for the user's first car. The save button runs collectFormData
 * from the parent form, then saveFee. saveFee validates the amount and date, builds a Fee and its
 * FeeEntity, and sends one fee as a JSON array to the add or update URL. AddFeeCallback then saves
 * the entity and calls finishWithResult. onCreate must read the arguments before the parent's
 * onActivityCreated fills the form from feeData.
 */
package com.zalremex.ui.note.otherfee;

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
import com.zalremex.database.FeeConverter;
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

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherFeeAddFragment extends OtherFeeFormFragment {

    private PageViewManager pageLayout;
    /**
     * Created in onCreate only when arguments are supplied; shown by saveFee and dismissed by
     * AddFeeCallback.
     */
    LoadingDialog progressDialog;
    CarDataManager feeDao;

    /**
     * Comes from the "isEdit" argument; it picks the update URL and lets edits keep their server
     * and local ids.
     */
    boolean isEdit = false;

    /**
     * Posts FeeChangedEvent so listeners can reload fees, returns RESULT_OK with an empty intent,
     * and closes the activity with a roll-down animation.
     */
    void finishWithResult() {
        de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
        Intent data = new Intent();
        activity.setResult(Activity.RESULT_OK, data);
        activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
        activity.finish();
    }

    /**
     * A null argument means collectFormData rejected the form, so nothing happens. Every early
     * return occurs before the dialog is shown and the request is sent.
     */
    void saveFee(CarFeeNewItemData carFeeNewItemData) {
        if (carFeeNewItemData != null) {
            try {
                // Used only as a check: if the total cannot become a BigDecimal, a toast shows and
                // the method stops.
                BigDecimal bigDecimal = new BigDecimal(carFeeNewItemData.totalMoney);
            } catch (NumberFormatException e) {
                showToast("请输入正确的费用...");
                return;
            }
            Fee fee = new Fee();
            boolean momentForDB = false;
            // A date neither pattern can parse lands in the ParseException catch, which skips the
            // future-date check and leaves the fee date unset.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // A date with the 年 character is parsed as "yyyy年MM月dd日" and rewritten to
                // "yyyy-MM-dd". The stored add date and the request both then use the dash form.
                if (carFeeNewItemData.date.contains("年")) {
                    simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    momentForDB = true;
                }
                Date momentForUI = simpleDateFormat.parse(carFeeNewItemData.date);
                fee.setFeeDate(momentForUI);

                if (momentForDB) {
                    carFeeNewItemData.date = new SimpleDateFormat("yyyy-MM-dd").format(momentForUI);
                }


                fee.setAddDate(carFeeNewItemData.date);
                Date today = new Date();
                // A positive compareDates result rejects the fee with a toast, and no request is
                // sent.
                if (CommonUtils.compareDates(momentForUI, today) > 0) {
                    showToast("您不能添加大于当前时间的费用哦");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String uid = UserPrefs.getInstance().getUid();
            fee.setUid(uid);
            fee.setFeeSum(carFeeNewItemData.totalMoneyDecimal());
            fee.setCurrentAddress(carFeeNewItemData.addressName);
            fee.setRemark(carFeeNewItemData.remark);
            fee.setAddDate(carFeeNewItemData.date);
            // Type 5 matches the "datatype" of 5 sent in the request below.
            fee.setFeeType(5);
            fee.setFeeName("其他");
            // The car id is element 0 of the saved car info list; the request also sends element 5
            // as cartype_id.
            fee.setCarId(Integer.parseInt(UserPrefs.getInstance().getCarInfo().get(0)));
            fee.setRemark(carFeeNewItemData.remark);
            try {

                // For an edit, recordId supplies the server id, and feeDao.countFees with that id
                // supplies the local id.
                if (isEdit) {
                    fee.setViolationId(Integer.parseInt(carFeeNewItemData.recordId));
                    fee.setId(feeDao.countFees(carFeeNewItemData.recordId));
                }

                // The entity is built now and saved by AddFeeCallback: as synced on code 200, or
                // unsynced when the request fails.
                FeeEntity entity = FeeConverter.toEntity(fee);

                RequestParams params = new RequestParams();
                params.put("uid", uid);
                params.put("sid", UserPrefs.getInstance().getSidmEditor());

                // Each request carries exactly one fee object, wrapped in a one-element "fees"
                // array.
                JSONObject obj = new JSONObject();
                ArrayList<String> carInfoList = UserPrefs.getInstance().getCarInfo();
                obj.put("car_id", carInfoList.get(0));
                obj.put("cartype_id", carInfoList.get(5));
                obj.put("remark", fee.getRemark());
                obj.put("date", StringUtils.formatDate(carFeeNewItemData.date));

                // An "id" is added only when a record id exists, as it does for a fee being
                // edited.
                if (!StringUtils.isEmpty(carFeeNewItemData.recordId)) {
                    obj.put("id", carFeeNewItemData.recordId);
                }

                obj.put("address_name", carFeeNewItemData.addressName);
                obj.put("datatype",5);
                obj.put("money",carFeeNewItemData.totalMoney);
                JSONArray array = new JSONArray();
                array.put(obj);

                params.put("fees", array);

                String addUrl = ExpensesUrls.newSetExpensesUrl();
                String alertMsg = getString(R.string.cm10_note_adding);
                String url = isEdit ? ExpensesUrls.updateExpensesUrl() : addUrl;
                // The dialog is shown before the request starts, so each callback path can dismiss
                // it.
                progressDialog.show(new ProgressDismissRunnable(this), alertMsg);
                ApiClient.getInstance().get(url, params, new AddFeeCallback(this, false, entity));


            } catch (DatabaseException e) {
                e.printStackTrace();
                showToast("保存失败");
            } catch (Exception e) {
                e.printStackTrace();
                showToast("保存失败");
            }
        }
    }

    public static OtherFeeAddFragment newInstance(Bundle args) {
        OtherFeeAddFragment fragment = new OtherFeeAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feeDao = CarDataManager.open(activity);
        Bundle args = getArguments();
        // Without arguments, the form starts empty and no loading dialog is created.
        if (args != null) {

            progressDialog = LoadingDialog.show(activity);
            CarFeeNewItemData data = args.getParcelable(OtherFeeFormFragment.TAG_DATA_ID);
            isEdit = args.getBoolean("isEdit", false);
            if (data != null) {

                // setFeeData runs before the parent's onActivityCreated, so the form is pre-filled
                // from this data.
                setFeeData(data);
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageLayout = PageViewManager.create(activity, inflater, container);
        ScrollView scrollView = new ScrollView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(params);
        scrollView.setBackgroundResource(R.color.white);
        scrollView.setVerticalScrollBarEnabled(false);
        // The parent's form is placed inside a full-size white ScrollView, which becomes the page
        // layout's content.
        scrollView.addView(super.onCreateView(inflater, pageLayout.getContentGroup(), savedInstanceState));
        pageLayout.setContentView(scrollView);
        return pageLayout.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View.OnClickListener saveClickListener = new SaveClickListener(this);
        pageLayout.setTitle(R.string.cm10_other);
        // The title bar's right text button triggers the save.
        pageLayout.setRightTextRes(R.string.cm20_fee_add, saveClickListener);
        pageLayout.showBackButton(activity);
    }
}
