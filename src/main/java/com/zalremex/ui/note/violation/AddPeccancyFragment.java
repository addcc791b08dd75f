/*
 * Lets the user add or edit one violation fee: the inherited form is wrapped in a scroll view
 * under a titled page whose right-hand button submits. submitFee validates the collected item,
 * stores it locally through CarDataManager, then uploads it, using the update URL and the existing
 * record id when the isEdit argument is set. SaveFeeResponseHandler gets the saved entity and
 * updates it after a code 200 reply. It then calls finishWithResult, which also runs after a
 * failed request and posts a FeeChangedEvent before closing the activity with RESULT_OK.
 */
package com.zalremex.ui.note.violation;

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

public class AddPeccancyFragment extends PeccancyFormFragment {

    private PageViewManager pageLayout;
    /**
     * Read from the "isEdit" argument, default false; SaveFeeResponseHandler also reads it to
     * decide whether to store a server insert id.
     */
    boolean isEdit; // 是否是编辑
    LoadingDialog loadingHelper;
    CarDataManager feeDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The parent form is inflated against the page's content group and then placed in a white
        // scroll view, so a long form scrolls inside the page.
        pageLayout = PageViewManager.create(activity, inflater, container);
        ScrollView sv = new ScrollView(activity);
        sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sv.setBackgroundResource(R.color.white);
        sv.setVerticalScrollBarEnabled(false);
        sv.addView(super.onCreateView(inflater, pageLayout.getContentGroup(), savedInstanceState));
        pageLayout.setContentView(sv);
        return pageLayout.getRootView();
    }

    public static AddPeccancyFragment newInstance(Bundle args) {
        AddPeccancyFragment fragment = new AddPeccancyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first because the parent's onCreate assigns activity, which CarDataManager.open and
        // LoadingDialog.create need.
        super.onCreate(savedInstanceState);
        feeDao = CarDataManager.open(activity);

        Bundle mArgument = getArguments();
        if (mArgument != null) {
            loadingHelper = LoadingDialog.create(activity);
            // setItem runs before the views exist; the parent's onActivityCreated copies the item
            // into the form after the views are bound.
            CarFeeNewItemData data = (CarFeeNewItemData) mArgument.getParcelable(PeccancyFormFragment.DATA_ID_KEY);
            isEdit = mArgument.getBoolean("isEdit", false);
            if (data != null) {
                setItem(data);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageLayout.setTitle(R.string.cm20_additem_weizhang);
        pageLayout.setRightTextRes(R.string.cm20_fee_add, new SubmitClickListener(this));
        pageLayout.showBackButton(activity);
    }

    /**
     * Returns at once on null, which is what collectItem gives after highlighting a bad row. Then
     * it checks that the date is not after getCurrentDate(), that the points are blank or a whole
     * number up to 12 and that the money converts, stopping with a toast at the first failure.
     * Only then is the Fee built, saved and uploaded.
     */
    void submitFee(CarFeeNewItemData item) {
        if (item == null) {
            return;
        }

        Fee fee = new Fee();

        Date feeDate = null;
        // The dash pattern is the default; a date containing 年 is parsed with the Chinese pattern
        // instead and then rewritten in dash form, so the stored add date and the uploaded date
        // share one format.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        boolean isCN = false;
        try {
            if (item.date.contains("年")) {
                df = new SimpleDateFormat("yyyy年MM月dd日");
                isCN = true;
            }
            feeDate = df.parse(item.date);
            fee.setFeeDate(feeDate);
            // 格式化返回值
            if (isCN) {
                item.date = new SimpleDateFormat("yyyy-MM-dd").format(feeDate);
            }
            fee.setAddDate(item.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (CommonUtils.compareDates(feeDate, getCurrentDate()) > 0) {
            showToast( "您不能添加大于当前时间的费用哦");
            return;
        }

        if (!StringUtils.isEmpty(item.point)) {
            try {
                // For example "3" passes, "13" is rejected here, and "three" fails parsing and is
                // caught below.
                int integer = Integer.parseInt(item.point);
                if (integer > 12) {
                    showToast( "扣分不能大于12哦");
                    return;
                }
            } catch (Exception e) {
                showToast( "请填写正确的扣分...");
                return;
            }
        }
        try {
            fee.setFeeSum(item.totalMoneyDecimal());
        } catch (Exception e) {
            showToast( "请输入正确的罚款金额...");
            return;
        }
        fee.setFeeType(9);
        fee.setFeeName("违章费用");
        fee.setCarId(Integer.parseInt(UserPrefs.getInstance().getCarInfo().get(0)));
        String uid = UserPrefs.getInstance().getUid();
        fee.setUid(uid);
        fee.setRemark(item.remark);
        fee.setPoint(item.point);
        fee.setRemark1(item.rules);
        fee.setCurrentAddress(item.addressName);
        try {
            // When editing, the record id becomes the violation id and the local id is set from
            // what feeDao.countFees returns for that record.
            if (isEdit) {
                fee.setViolationId(Integer.parseInt(item.recordId));
                int id = feeDao.countFees(item.recordId);
                fee.setId(id);
            }
            FeeEntity insertStatus;
            // The fee is saved locally before the network call; the returned entity goes to the
            // response handler, which re-saves it with the sync flag and, for new fees, the server
            // insert id.
            insertStatus = feeDao.saveFee(fee);
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("sid", UserPrefs.getInstance().getSidmEditor());
            JSONObject feeJSON = new JSONObject();
            ArrayList<String> carInfo = UserPrefs.getInstance().getCarInfo();
            feeJSON.put("car_id", carInfo.get(0));
            feeJSON.put("cartype_id", carInfo.get(5));
            feeJSON.put("remark", fee.getRemark());
            feeJSON.put("date", StringUtils.convertDate(item.date));
            //违章部分
            feeJSON.put("rules", item.rules);
            // The id key is sent only when a record id is present.
            if (!StringUtils.isEmpty(item.recordId)) {
                feeJSON.put("id", item.recordId);
            }
            feeJSON.put("point", item.point);
            feeJSON.put("address_name", item.addressName);
            feeJSON.put("datatype", 9);
            feeJSON.put("money", item.totalMoney);
            JSONArray feeArray = new JSONArray();
            feeArray.put(feeJSON);
            params.put("fees", feeArray);
            String url = ExpensesUrls.newSetExpensesUrl();
            String msg1 = getString(R.string.cm10_note_adding);
            if (isEdit) {
                url = ExpensesUrls.updateExpensesUrl();
            }

            loadingHelper.show(new DismissAction(this), msg1);
            ApiClient.getInstance().get(url, params, new SaveFeeResponseHandler(this, false, insertStatus));
        } catch (DatabaseException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
            showToast( "费用提交失败，请重试...");
        }
    }

    /**
     * Posts FeeChangedEvent on the default EventBus, returns RESULT_OK to the opening activity and
     * closes it with the slide-down animation.
     */
    final void finishWithResult() {
        de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
        activity.finish();
    }
}
