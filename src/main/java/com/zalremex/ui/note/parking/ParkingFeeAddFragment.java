/*
 * Adds or edits one parking fee on top of the base form. onCreate reads the fee and an isEdit flag
 * from the arguments. onCreateView wraps the form in a scroll view inside a titled page. The title
 * bar's right button runs collectData and then saveFee. saveFee checks the amount and date, stores
 * a Fee locally, then sends it to the add or update endpoint. FeeSaveResponseHandler completes the
 * flow, and finishAfterSave closes the activity.
 */
package com.zalremex.ui.note.parking;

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
import com.zalremex.util2.CommonUtils;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.util2.StringUtils;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增或编辑停车费用
 */
public class ParkingFeeAddFragment extends ParkingFeeBaseFragment {
    /**
     * Shown by saveFee while the request runs, and dismissed by FeeSaveResponseHandler on both
     * success and failure.
     */
    LoadingDialog loadingDialog;
    /**
     * Taken from the isEdit argument. It picks the update URL, makes recordId the violation id,
     * and chooses the toast on failure.
     */
    boolean editMode;
    /**
     * Opened in onCreate from the activity that super.onCreate stores, so the super call has to
     * come first.
     */
    CarDataManager feeDao;

    public static ParkingFeeAddFragment newInstance(Bundle bundle) {
        ParkingFeeAddFragment fragment = new ParkingFeeAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feeDao = CarDataManager.open(activity);
        Bundle bundle = getArguments();

        if (bundle != null) {
            loadingDialog = LoadingDialog.create(activity);
            CarFeeNewItemData feeData = bundle.getParcelable(DATA_ID_KEY);
            editMode = bundle.getBoolean("isEdit", false);
            if (feeData != null) {
                // setFeeData converts a 年月日 date to dash form before onActivityCreated fills the
                // form from it.
                setFeeData(feeData);
            }
        }
    }

    private PageViewManager pageLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageLayout = PageViewManager.create(activity, inflater, container);
        ScrollView mainView = new ScrollView(activity);
        mainView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mainView.setBackgroundResource(R.color.white);
        mainView.setVerticalScrollBarEnabled(false);
        // The base form is inflated against the page's content group with attachToRoot false, so
        // it returns unattached and can be added to the scroll view.
        View view = super.onCreateView(inflater, pageLayout.getContentGroup(), savedInstanceState);
        mainView.addView(view);
        pageLayout.setContentView(mainView);
        return pageLayout.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageLayout.setTitle(R.string.cm20_additem_tingche);
        pageLayout.setRightTextRes(R.string.cm20_fee_add, new AddButtonClickListener(this));
        pageLayout.showBackButton(activity);
    }

    /**
     * Posts a FeeChangedEvent so subscribers can refresh, returns RESULT_OK with an empty intent,
     * and finishes with the roll-down animation.
     */
    final void finishAfterSave() {
        de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
        Intent data = new Intent();
        activity.setResult(Activity.RESULT_OK, data);
        activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
        activity.finish();
    }


    void saveFee(CarFeeNewItemData feeData) {
        // Null means collectData rejected the input and has already shaken the bad row.
        if (feeData == null) return;
        Fee fee = new Fee();
        try {
            // The amount was parsed as a float and is always positive here, so only NaN or an
            // infinite value throws.
            fee.setFeeSum(feeData.totalMoneyDecimal());
        } catch (Exception e1) {
            showToast("请输入正确的金额数目....");
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        boolean chinese = false;
        String dateStr = feeData.date;
        Date date = today();
        try {
            // Text containing 年 is parsed with the matching pattern and then rewritten in dash
            // form, so the local record and the request both carry yyyy-MM-dd.
            if (dateStr.contains("年")) {
                format = new SimpleDateFormat("yyyy年MM月dd日");
                chinese = true;
            }
            Date parseDate = format.parse(dateStr);
            fee.setFeeDate(parseDate);
            if (chinese) feeData.date = new SimpleDateFormat("yyyy-MM-dd").format(parseDate);
            fee.setAddDate(feeData.date);
            // A positive result, which the toast ties to a date after today, stops the save before
            // anything is written locally.
            if (CommonUtils.compareDates(parseDate,date) > 0) {
                showToast("您不能添加大于当前时间的费用哦");
                return;
            }
        } catch (ParseException e) {
            // If parsing fails, the date checks are skipped and saving goes on with the unchanged
            // date text.
            e.printStackTrace();
        }

        // Type 7 is sent again as datatype 7 in the request body, so the two values must stay in
        // step.
        fee.setFeeType(7);
        fee.setFeeName("停车费用");
        // Entry 0 of the stored car info is the car id. Entry 5 is sent as cartype_id below.
        fee.setCarId(Integer.parseInt(UserPrefs.getInstance().getCarInfo().get(0)));
        fee.setAddDate(feeData.date);
        fee.setCurrentAddress(feeData.addressName);
        fee.setRemark(feeData.remark);
        String uid = UserPrefs.getInstance().getUid();
        fee.setUid(uid);

        //入库
        try {
            if (editMode) {
                // The server record id becomes the violation id. The local row id comes from
                // feeDao.countFees called with the same id.
                fee.setViolationId(Integer.parseInt(feeData.recordId));
                fee.setId(feeDao.countFees(feeData.recordId));
            }

            // The local save happens before the request. The handler saves the returned entity
            // again, with sync flag 0, only on code 200.
            FeeEntity fee_entity = feeDao.saveFee(fee);
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("sid", UserPrefs.getInstance().getSid());
            JSONObject object = new JSONObject();
            ArrayList<String> car_info = UserPrefs.getInstance().getCarInfo();
            object.put("car_id", car_info.get(0));
            object.put("cartype_id", car_info.get(5));
            object.put("remark", fee.getRemark());
            object.put("date", StringUtils.formatDate(feeData.date));
            // The id is sent only when recordId is non-empty, which marks an existing server
            // record.
            if (!StringUtils.isEmpty(feeData.recordId))
                object.put("id", feeData.recordId);
            object.put("address_name", feeData.addressName);
            object.put("datatype", 7);
            // The float totalMoney is sent here, not the decimal value stored in the local Fee.
            object.put("money", feeData.totalMoney);
            JSONArray array_entity = new JSONArray();
            array_entity.put(object);
            // fees is a JSON array holding a single fee object.
            params.put("fees", array_entity);
            String url = ExpensesUrls.newSetExpensesUrl();
            String msg = getString(R.string.cm10_note_adding);
            if (editMode) url = ExpensesUrls.updateExpensesUrl();
            loadingDialog.show(new NoOpRunnable(this), msg);
            ApiClient.getInstance().get(url, params, new FeeSaveResponseHandler(this, false,fee_entity));

        } catch (DatabaseException e) {
            // A DatabaseException is only printed. Any other exception, such as a JSON or list
            // index error, shows a retry toast.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("保存失败，请重试");
        }

    }

}
