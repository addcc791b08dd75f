/*
 * Adds or edits a road toll expense on top of the form fragment, adding a title bar whose submit
 * action validates the date and amount, saves a Fee locally and sends it to the add or update URL.
 * The record to edit and the "isEdit" flag come from the fragment arguments. The reply goes to
 * AddFeeResponseHandler, which reads isEdit, progressDialog and feeDb from here and calls
 * finishWithResult.
 */
package com.zalremex.ui.note.roadtoll;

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

/**
 * <br>类描述: 道路费用添加页面
 */
public class RoadTollAddFragment extends RoadTollFormFragment {

    boolean isEdit;				//是否是编辑状态
    LoadingDialog progressDialog;//加载对话框
    /**
     * Local fee store opened in onCreate; the response handler also saves the synced entity
     * through it.
     */
    CarDataManager feeDb;


    private PageViewManager titleBar;

    /**
     * The bundle carries the record under DATA_ID_KEY and "isEdit"; onCreate reads both.
     */
    public static RoadTollAddFragment newInstance(Bundle bundle) {
        RoadTollAddFragment fragment = new RoadTollAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before arguments are read, so it exists even when there are none.
        feeDb = CarDataManager.open(activity);
        Bundle args = getArguments();

        if (args!=null) {
            //生成自定义的加载对话框
            progressDialog = LoadingDialog.create(activity);
            CarFeeNewItemData temp = args.getParcelable(DATA_ID_KEY);
            isEdit = args.getBoolean("isEdit",false);

            if (temp!=null) {
                // setFeeData turns dates with 年 into the dash form before onActivityCreated fills
                // the views.
                setFeeData(temp);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleBar = PageViewManager.create(activity, inflater, container);

        ScrollView sv = new ScrollView(activity);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(lp);
        sv.setBackgroundResource(R.color.white);
        sv.setVerticalScrollBarEnabled(false);
        // The form is inflated against the title bar's content group and wrapped in a ScrollView,
        // so the whole form scrolls below the title bar.
        sv.addView(super.onCreateView(inflater, titleBar.getContentGroup(), savedInstanceState));
        titleBar.setContentView(sv);

        return titleBar.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleBar.setTitle(R.string.cm20_additem_guolufei);
        // The submit text runs collectFeeData and then submitFee through SubmitClickListener.
        titleBar.setRightTextRes(R.string.cm20_fee_add, new SubmitClickListener(this));
        titleBar.showBackButton(activity);
    }

    /**
       *  添加费用
     */
    void submitFee(CarFeeNewItemData data){
        // collectFeeData returns null when a field fails its check, so nothing is saved or sent.
        if(data == null) return;

        Fee fee = new Fee();
        Date date = null;
        boolean isChineseDate = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A date with 年 is parsed with the Chinese pattern and, once parsed, written back to
            // data.date as yyyy-MM-dd, so later steps send the dash form.
            if(data.date.contains("年")){
                isChineseDate = true;
                format = new SimpleDateFormat("yyyy年MM月dd日");
            }
            date = format.parse(data.date);
            fee.setFeeDate(date);
            if(isChineseDate){
                data.date = new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
            fee.setAddDate(data.date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        int compare = CommonUtils.compareDates(date, getCurrentDate());
        // A positive comparison result refuses the fee with a toast before anything is saved.
        if(compare > 0){
            showToast("您不能添加大于当前时间的费用哦");
            return;
        }

        try{
            // Any exception from totalMoneyDecimal rejects the amount and stops here.
            fee.setFeeSum(data.totalMoneyDecimal());
        } catch(Exception e){
            showToast("请输入正确的过路费用");
            return;
        }

        // Type 8 matches the "datatype" 8 sent to the server below.
        fee.setFeeType(8);//设置费用类型
        fee.setFeeName("过路费");
        fee.setAddDate(data.date);//保存的是字符串日期
        // Index 0 of the stored car info is the car id, the same value sent as car_id.
        fee.setCarId(Integer.parseInt(UserPrefs.getInstance().getCarInfo().get(0)));//设置车辆id
        fee.setRemark(data.remark);
        fee.setAddress(data.startAddressName);//开始地址名称
        fee.setCurrentAddress(data.addressName);
        fee.setTargetAddress(data.endAddressName);//结束地址名称

        String uid = UserPrefs.getInstance().getUid();
        fee.setUid(uid);
        fee.setCarId(Integer.parseInt(UserPrefs.getInstance().getCarInfo().get(0)));

        try {
            int id = 0;
            // In edit mode the server record id becomes the violation id, and the value countFees
            // returns for it becomes the local id before saving.
            if(isEdit){
                fee.setViolationId(Integer.parseInt(data.recordId));
                id = feeDb.countFees(data.recordId);
                fee.setId(id);//设置id
            }
            //向数据库中添加数据,返回费用对象
            FeeEntity entity = feeDb.saveFee(fee);

            // The request carries uid and sid as parameters and the fee as a one-element JSON
            // array under "fees".
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("sid", UserPrefs.getInstance().getSidmEditor());

            JSONObject json = new JSONObject();
            ArrayList<String> carInfo = UserPrefs.getInstance().getCarInfo();
            json.put("car_id", carInfo.get(0));	//0  --- car_id
            json.put("cartype_id", carInfo.get(5));		//5 ---  车型id
            json.put("remark", fee.getRemark());
            // The dash date is turned into the server's date-time form by StringUtils.toDateTime.
            String dateAndTime = StringUtils.toDateTime(data.date);
            json.put("date", dateAndTime);
            // id is sent only when recordId is non-empty.
            if(!StringUtils.isEmpty(data.recordId)){
                json.put("id", data.recordId);
            }
            json.put("address_name", data.addressName);
            json.put("start_address_name", data.startAddressName);
            json.put("end_address_name", data.endAddressName);
            json.put("datatype", 8);
            // The raw float is sent, while the local Fee holds the decimal from totalMoneyDecimal.
            json.put("money", data.totalMoney);
            JSONArray array = new JSONArray();
            array.put(json);
            params.put("fees", array);

            String url = ExpensesUrls.newSetExpensesUrl();
            String alertMsg = getString(R.string.cm10_note_adding);
            // Edits go to the update URL; the loading text is the same for both.
            if (isEdit) {
                url = ExpensesUrls.updateExpensesUrl();
            }
            // The dialog is shown before the request; the handler dismisses it on success and on
            // failure.
            progressDialog.show(new AddFeeCancelRunnable(this),alertMsg);
            // The saved entity goes to the handler so it can take the server's insert id and save
            // it again.
            ApiClient.getInstance().get(url, params, new AddFeeResponseHandler(this,false, entity));

        } catch (DatabaseException e) {
            e.printStackTrace();
            showToast("保存失败");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("保存失败");
        }

    }

    /**
     * 返回结果
     */
    void finishWithResult() {
        // Posts FeeChangedEvent for any EventBus subscribers, returns RESULT_OK with an empty
        // intent and closes with the roll-down animation.
        de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
        activity.finish();
    }
}
