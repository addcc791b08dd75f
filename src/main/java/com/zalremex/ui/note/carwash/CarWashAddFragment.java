/*
 * Adds or edits a car-wash expense on top of the form in CarWashFragment, wrapping that form in a
 * scrollable page with a title and an add button. Tapping the add button runs collectData and then
 * submitFee. submitFee normalises the date, rejects future dates, saves a Fee locally, then sends
 * it to the server as a one-element fees array while a loading dialog shows. SaveResponseHandler
 * completes the flow and calls finishWithResult. The edit flag and initial data come from the
 * arguments set by newInstance.
 */
package com.zalremex.ui.note.carwash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.loopj.android.http.RequestParams;
import com.zalremex.util2.StringUtils;
import com.zalremex.util2.CommonUtils;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.Fee;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.net.api.ApiClient;
import com.zalremex.net.url.ExpensesUrls;
import com.zalremex.storage.UserPrefs;
import com.zalremex.database.exception.DatabaseException;
import com.zalremex.youhao.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarWashAddFragment extends CarWashFragment {
    /**
     * 页面容器
     */
    private PageViewManager pageLayout;
    /**
     * 加载动画
     */
    LoadingDialog            progressDialog;
    /**
     * 是否编辑
     */
    boolean isEdit;
    /**
     * Opened in onCreate; submitFee saves the new Fee through it, and SaveResponseHandler saves
     * the updated entity through it again after the server answers.
     */
    CarDataManager feeDao;
    /**
     * 发送刷新事件并带退出动画关闭页面
     * 
     */
    void finishWithResult ( ) {
        // Notifies EventBus subscribers of FeeChangedEvent; the result Intent below carries no
        // extras, so the caller only learns RESULT_OK.
        de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
        Intent data = new Intent();
        activity.setResult(Activity.RESULT_OK, data);
        activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
        activity.finish();
    }

    /**
     * 保存费用到本地并提交到服务器
     * 
     * @param feeData
     *            费用提交的数据
     * 
     */
    @SuppressLint("SimpleDateFormat")
    void submitFee (CarFeeNewItemData feeData ) {
        // collectData returns null when the date or amount fails validation, so a null here means
        // nothing is saved and no message is shown from this method.
        if ( feeData != null ) {

            Fee fee = new Fee();
            // Two formats with the same pattern: format may be swapped for the Chinese pattern to
            // parse, while formatForDB only ever writes the dash form.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatForDB = new SimpleDateFormat("yyyy-MM-dd");
            Date feeDate = null;
            boolean dateInYear = false;
            try {
                // yyyy年MM月dd日 格式的日期转换
                if ( feeData.date.contains("年") ) {
                    dateInYear = true;
                    format = new SimpleDateFormat("yyyy年MM月dd日");
                }
                // A date in the yyyy年MM月dd日 form is parsed with that pattern and then rewritten
                // into feeData.date as yyyy-MM-dd, so the local add date and the request below
                // both use the dash form.
                feeDate = format.parse(feeData.date);
                fee.setFeeDate(feeDate);
                if ( dateInYear ) {
                    String f_date = formatForDB.format(feeDate);
                    feeData.date = f_date;
                }
                fee.setAddDate(feeData.date);
            } catch ( ParseException e1 ) {
                e1.printStackTrace();
            }

            // 判断是否是未来日期
            if ( CommonUtils.compareDates(feeDate, getNow()) > 0 ) {
                showToast("您不能添加大于当前时间的费用哦");
            } else {

                try {
                    // A malformed amount stops the save here, before anything is written locally
                    // or sent.
                    BigDecimal totalMoney = feeData.totalMoneyDecimal();
                    fee.setFeeSum(totalMoney);
                } catch ( NumberFormatException e ) {
                    showToast("请输入正确的洗车费用金额...");
                    return ;
                }

                String uid = UserPrefs.getInstance().getUid();
                fee.setUid(uid);
                // Index 0 of the cached car info is the car id, the same value sent as car_id in
                // the request.
                fee.setCarId(Integer.parseInt(UserPrefs.getInstance().getCarInfo().get(0)));
                // Fee type 6 matches the datatype value 6 sent to the server below.
                fee.setFeeType(6);
                fee.setFeeName("洗车费用");
                fee.setRemark(feeData.remark);
                fee.setCurrentAddress(feeData.addressName);
                try {
                    // In edit mode the record id ties the local Fee to the existing record; a
                    // non-numeric recordId throws NumberFormatException, which the generic catch
                    // below turns into the 保存失败 toast.
                    if ( isEdit ) {
                        fee.setViolationId(Integer.parseInt(feeData.recordId));
                        fee.setId(feeDao.countFees(feeData.recordId));
                    }

                    // The local save happens before the request; the returned entity is handed to
                    // SaveResponseHandler, which updates it with the server outcome and saves it
                    // again.
                    FeeEntity entity = feeDao.saveFee(fee);
                    RequestParams params = new RequestParams();
                    params.put("uid", uid);
                    params.put("sid", UserPrefs.getInstance().getSidmEditor());
                    JSONObject obj = new JSONObject();
                    ArrayList<String> carInfo = UserPrefs.getInstance().getCarInfo();
                    obj.put("car_id", carInfo.get(0));
                    obj.put("cartype_id",  carInfo.get(5));
                    obj.put("remark", fee.getRemark());
                    // Uses feeData.date, already in dash form after the conversion above,
                    // reformatted by StringUtils.formatForApi.
                    obj.put("date", StringUtils.formatForApi(feeData.date));
                    
                    // id is added only when recordId is non-empty.
                    if(!StringUtils.isEmpty(feeData.recordId)){
                        obj.put("id", feeData.recordId);
                    }
                    
                    obj.put("address_name",  feeData.addressName);
                    obj.put("datatype", 6);
                    // money is the float set by collectData, not the BigDecimal stored locally.
                    obj.put("money", feeData.totalMoney);

                    JSONArray array = new JSONArray();
                    array.put(obj);
                    params.put("fees", array);

                    // New records go to the set URL and edits to the update URL; both send the
                    // same parameters with GET.
                    String url = ExpensesUrls.newSetExpensesUrl();
                    String show_msg = getString(R.string.cm10_note_adding);
                    if ( isEdit ) {
                        url = ExpensesUrls.updateExpensesUrl();
                    }
                    // The Runnable given to the dialog does nothing; SaveResponseHandler dismisses
                    // the dialog when the reply arrives.
                    progressDialog.show(new NoOpRunnable(this), show_msg);

                    ApiClient.getInstance().get(url, params, new SaveResponseHandler(this, false, entity));
                } catch ( DatabaseException e ) {
                    e.printStackTrace();
                    showToast("保存失败");
                } catch ( Exception e ) {
                    e.printStackTrace();
                    showToast("保存失败");
                }
            }

        }
    }

    /**
     * 创建fragment
     * 
     * @param bundle
     *            请求该Fragment传递过来的值
     * @return 创建的Fragment
     */
    public static CarWashAddFragment newInstance ( Bundle bundle ) {
        CarWashAddFragment f = new CarWashAddFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * 创建Fragment
     * 
     * @param savedInstanceState
     *            回传数据
     * 
     */
    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        // super.onCreate must run first because it sets activity, which CarDataManager.open and
        // LoadingDialog.create both need.
        super.onCreate(savedInstanceState);
        feeDao = CarDataManager.open(activity);
        Bundle args = getArguments();
        if ( args != null ) {
            progressDialog = LoadingDialog.create(activity);
            // setData only stores and normalises the data here, before any views exist; the views
            // are filled later by CarWashFragment.onActivityCreated.
            CarFeeNewItemData feeData = (CarFeeNewItemData) args.getParcelable(ARG_DATA_ID);
            isEdit = args.getBoolean("isEdit", false);
            if ( feeData != null ) {
                setData(feeData);
            }
        }
    }

    /**
     * 创建Fragment、activity容器
     * 
     * @param savedInstanceState
     *            回传数据
     */
    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        pageLayout = PageViewManager.create(activity, inflater, container);

        // The superclass form, inflated against the page's content group for layout params only,
        // is wrapped in a full-size white ScrollView without a scrollbar, which becomes the page
        // content.
        ScrollView sv = new ScrollView(activity);
        sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sv.setBackgroundResource(R.color.white);
        sv.setVerticalScrollBarEnabled(false);
        sv.addView(super.onCreateView(inflater, pageLayout.getContentGroup(), savedInstanceState));
        pageLayout.setContentView(sv);
        return pageLayout.getRootView();
    }

    /**
     * 判断数据进行赋值
     * 
     * @param savedInstanceState
     *            本Activity传递过来的值
     */
    @Override
    public void onActivityCreated ( Bundle savedInstanceState ) {
        super.onActivityCreated(savedInstanceState);
        // super.onActivityCreated runs first so feeData exists or the views are filled before the
        // add button can trigger collectData.
        pageLayout.setTitle(R.string.cm20_additem_xiche);
        pageLayout.setRightTextRes(R.string.cm20_fee_add, new AddClickListener(this));
        pageLayout.showBackButton(activity);
    }
}
