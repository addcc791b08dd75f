/*
 * Wraps the insurance fee form from AutoInsuranceFragment in a scroll view, with a titled page
 * frame and a save action, and stores the entered fee both locally and on the server. Arguments
 * may carry an existing item and an isEdit flag. The save button runs validate and then submitFee,
 * which builds a Fee, saves it through CarDataManager, shows a progress dialog and sends the fee
 * as JSON. SaveFeeResponseHandler then records the server id, marks the fee synced and calls
 * finishWithResult, which posts FeeChangedEvent and closes the activity with RESULT_OK.
 */
package com.zalremex.ui.note.insurance;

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

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddInsuranceFeeFragment extends AutoInsuranceFragment {
    /**
     * Args may hold a CarFeeNewItemData under DATA_ID and a boolean isEdit; onCreate reads both.
     */
    public static AddInsuranceFeeFragment newInstance(Bundle args) {
        AddInsuranceFeeFragment fragment = new AddInsuranceFeeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PageViewManager pageFrame;
    boolean isEdit;
    LoadingDialog progress;
    CarDataManager dao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set by the superclass onCreate just above, so this call must stay after it.
        dao = CarDataManager.open(activity);
        Bundle args = getArguments();
        if (args != null) {
            progress = LoadingDialog.create(activity);
            CarFeeNewItemData detailsItem = args.getParcelable(AutoInsuranceFragment.DATA_ID);
            isEdit = args.getBoolean("isEdit", false);
            if (detailsItem != null) {
                // setItem rewrites a date written with 年 into dash form before the form shows it.
                setItem(detailsItem);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        pageFrame = PageViewManager.create(activity, inflater, container);

        ScrollView scrollView = new ScrollView(activity);
        ViewGroup.LayoutParams mLayParams = new ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(mLayParams);
        scrollView.setBackgroundResource(R.color.white);
        scrollView.setVerticalScrollBarEnabled(false);
        // The superclass inflates the form without attaching it, so it can be added to the scroll
        // view, which then becomes the frame content.
        View view = super.onCreateView(inflater, pageFrame.getContentGroup(), savedInstanceState);

        scrollView.addView(view);

        pageFrame.setContentView(scrollView);

        return pageFrame.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageFrame.setTitle(R.string.cm10_autoInsurance);
        // Saving goes through SaveClickListener, which passes the result of validate to submitFee;
        // that result is null on invalid input.
        pageFrame.setRightTextRes(R.string.cm20_fee_add, new SaveClickListener(this));
        pageFrame.showBackButton(activity);
    }


    /**
     * A null item, which validate returns on bad input, does nothing.
     */
    void submitFee(CarFeeNewItemData ditem) {
        SimpleDateFormat sdf;
        if (ditem != null) {
            Fee entity = new Fee();
            Date feeDate = null;
            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = ditem.date;
                boolean needFormat = false;
                // A date containing 年 is parsed with the year-month-day character pattern and then
                // rewritten on ditem as yyyy-MM-dd, so the entity's add date and the JSON date
                // both use the dash form.
                if (dateStr.contains("年")) {
                    sdf = new SimpleDateFormat("yyyy年MM月dd日");
                    needFormat = true;
                }

                feeDate = sdf.parse(dateStr);
                entity.setFeeDate(feeDate);

                if (needFormat) {
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    dateStr = sdf.format(feeDate);
                    ditem.date = dateStr;
                }

                entity.setAddDate(ditem.date);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }

            // A fee dated after the current date is rejected with a toast, and nothing is saved.
            if (CommonUtils.compareDates(feeDate, getCurrentDate()) > 0) {
                showToast("您不能添加大于当前时间的费用哦");
            } else {
                try {
                    BigDecimal sum = ditem.totalMoneyDecimal();
                    // Parsing the decimal text throws only for NaN or infinite amounts.
                    entity.setFeeSum(sum);
                } catch (NumberFormatException nfe) {
                    showToast("请输入正确的费用...");
                    return;
                }
                UserPrefs prefs = UserPrefs.getInstance();

                String userId = prefs.getUid();
                // Type 3 matches the datatype value sent in the JSON below.
                entity.setFeeType(3);
                // The car id comes from the first entry of the stored car info; index 5 is later
                // sent as cartype_id, so the list must hold at least six entries.
                entity.setCarId(Integer.parseInt(prefs.getCarInfo().get(0)));
                entity.setFeeName("车险费用");
                entity.setRemark(ditem.remark);
                entity.setUid(userId);
                entity.setCompanyName(ditem.insuranceCompanyName);
                // The company id and the insurance item ids are stored in the latitude fields, and
                // the item names in remark1.
                entity.setCurrentLatitude(ditem.insuranceCompanyId);
                entity.setRemark1(ditem.carInsuranceNames);
                entity.setTargetLatitude(ditem.carInsuranceIds);
                try {
                    if (isEdit) {
                        // When editing, the record id becomes the violation id, and countFees on
                        // that id supplies the local row id.
                        entity.setViolationId(Integer.parseInt(ditem.recordId));
                        entity.setId(dao.countFees(ditem.recordId));
                    }

                    // The fee is written locally before any network call; the returned FeeEntity
                    // goes to the response handler, which updates it after the reply.
                    FeeEntity fee = dao.saveFee(entity);

                    RequestParams params = new RequestParams();
                    params.put("uid", userId);
                    params.put("sid", UserPrefs.getInstance().getSidmEditor());
                    JSONObject object = new JSONObject();
                    ArrayList<String> carInfos = prefs.getCarInfo();
                    object.put("car_id", carInfos.get(0));
                    object.put("cartype_id", carInfos.get(5));

                    object.put("remark", entity.getRemark());
                    object.put("date", StringUtils.convertDate(ditem.date));
                    // Only items that already carry a record id send it.
                    if (!StringUtils.isEmpty(ditem.recordId)) {
                        object.put("id", ditem.recordId);

                    }
                    object.put("CarInsuranceIds", ditem.carInsuranceIds);
                    object.put("CarInsurancenames", ditem.carInsuranceNames);
                    object.put("InsuranceCompanyid", ditem.insuranceCompanyId);
                    object.put("InsuranceCompanyName", ditem.insuranceCompanyName);

                    object.put("datatype", 3);

                    // Sends the float from validate, not the BigDecimal stored locally.
                    object.put("money", ditem.totalMoney);


                    JSONArray array = new JSONArray();
                    array.put(object);
                    params.put("fees", array);
                    String url = ExpensesUrls.newSetExpensesUrl();
                    String numberstr = getString(R.string.cm10_note_adding);
                    // Edits go to the update URL and new fees to the add URL; both are sent with a
                    // GET through ApiClient.
                    if (isEdit) {
                        url = ExpensesUrls.updateExpensesUrl();
                    }

                    Runnable cancelRunnable = new CancelProgressRunnable(AddInsuranceFeeFragment.this);
                    progress.show(cancelRunnable, numberstr);

                    ApiClient.getInstance().get(url, params, new SaveFeeResponseHandler(this, false, fee));

                } catch (DatabaseException e) {
                    e.printStackTrace();
                    showToast("保存失败");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    showToast("保存失败");
                }

            }
        }

    }

    /**
     * Posts FeeChangedEvent, then closes the activity with RESULT_OK, an empty intent and a
     * slide-down exit animation.
     */
    final void finishWithResult() {

        de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
        Intent returnIntent = new Intent();

        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.overridePendingTransition(R.anim.still_when_down,
                R.anim.roll_down);
        activity.finish();
    }
}
