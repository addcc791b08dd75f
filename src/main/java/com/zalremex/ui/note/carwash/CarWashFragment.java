/*
 * Builds the car-wash expense form with date, amount, remark and address rows, and keeps the
 * entered values in a shared CarFeeNewItemData. Views are bound in onCreateView with today as the
 * default date; onActivityCreated then either creates empty data or fills the views from data
 * passed earlier through setData. Row taps open the date picker, the keyboard or the address
 * picker, whose result returns through onActivityResult. collectData validates the date and amount
 * and copies all four values into feeData for a subclass to submit.
 */
package com.zalremex.ui.note.carwash;

import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.ui.note.BaiduAddressActivity;
import com.zalremex.util2.DateUtils2;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.view.picker.BirthdayPickerPopup;
import com.zalremex.youhao.R;

public class CarWashFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 页面抬头日期赋值
     */
    TextView            timeValue;
    /**
     * 费用类型记录数据
     */
    CarFeeNewItemData   feeData;
    /**
     * 数据id的key
     */
    public static final String ARG_DATA_ID = "data_id";
    /**
     * 当前的Activity
     */
    protected MyFragmentActivity    activity;
    /**
     * 地址赋值
     */
    private TextView addressValue;
    /**
     * 洗车费赋值
     */
    private EditText moneyInput;
    /**
     * 备注赋值
     */
    private EditText remarkInput;

    /**
     * 时间选择的点击事件
     */
    private View timeRow;
    /**
     * 洗车费填写行点击
     */
    private View moneyRow;
    /**
     * 备注行点击
     */
    private View remarkRow;
    /**
     * 地址行点击
     */
    private View addressRow;

    /**
     * 创建Fragment
     * 
     * @return 返回创建的fragment
     */
    public static CarWashFragment newInstance () {
        return new CarWashFragment();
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
        super.onCreate(savedInstanceState);
        // activity is set here, so a subclass's onCreate can use it only after calling
        // super.onCreate.
        activity = getMyActivity();
    }

    /**
     * 创建页面item
     * 
     * @return 返回创建的页面item
     * 
     */
    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.cm20_carwash, container, false);
        bindClickListeners(view);
        bindViews(view);
        return view;
    }

    /**
     * 页面比如当前默认时间
     * 
     * @param view
     *            参数来自父页面
     */
    private void bindViews ( View view ) {
        timeValue = (TextView) view.findViewById(R.id.cm20_car_wash_time_value);
        addressValue = (TextView) view.findViewById(R.id.cm20_car_wash_address_value);
        moneyInput = (EditText) view.findViewById(R.id.cm20_car_wash_money_value);
        remarkInput = (EditText) view.findViewById(R.id.cm20_car_wash_remark_value);
        // 默认时间为当前时间
        timeValue.setText(DateUtils2.today());
    }

    /**
     * 点击事件的绑定
     * 
     * @param view
     *            参数来自父页面
     */
    private void bindClickListeners ( View view ) {
        timeRow = view.findViewById(R.id.cm20_car_wash_time);

        moneyRow = view.findViewById(R.id.cm20_car_wash_money);

        remarkRow = view.findViewById(R.id.cm20_car_wash_remark);

        addressRow = view.findViewById(R.id.cm20_car_wash_address);

        // All four rows share this fragment as listener; onClick tells them apart by comparing
        // view identity.
        timeRow.setOnClickListener(this);
        moneyRow.setOnClickListener(this);
        remarkRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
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
        // This runs after onCreateView, so fillViews overwrites the default date with the passed
        // one; without passed data a fresh item is created so the date listener and collectData
        // have an object to write into.
        if ( feeData == null ) {
            feeData = new CarFeeNewItemData();
        } else {
            fillViews(feeData);
        }

    }

    @Override
    public void onResume () {
        super.onResume();
    }

    /**
     * 数据赋值
     * 
     * @param data
     *            待赋值数据
     * 
     */
    public void setData ( CarFeeNewItemData data ) {
        // Can be called before the views exist, as CarWashAddFragment.onCreate does; a date
        // containing 年 is converted to dash form by DateUtils2.toDashDate.
        feeData = data;
        String dateText = feeData.date;
        if ( dateText.contains("年") ) {
            dateText = DateUtils2.toDashDate(dateText);
        }
        feeData.date = dateText;
    }

    /**
     * view控件值更新
     * 
     * @param data
     *            信息
     */
    private void fillViews ( CarFeeNewItemData data ) {
        if ( data != null ) {
            timeValue.setText(data.date);
            // Concatenating with an empty string turns the numeric amount into text for the input.
            moneyInput.setText(data.totalMoney + "");
            remarkInput.setText(data.remark);
            addressValue.setText(data.addressName);
        }
    }

    /**
     * 收集费用信息
     * 
     * @return 如果合适，则返回item实体，否则就返回null,并把未填好的行显示在页面中间
     */
    public CarFeeNewItemData collectData () {

        String tempString = null;
        // Checks run date first, then amount; the first failing row is scrolled to the middle of
        // the screen and null is returned, leaving feeData untouched.
        String timeText = timeValue.getText().toString();

        // 日期不能为空
        if ( TextUtils.isEmpty(timeText) ) {
            ActivityUtil.placeViewAtMiddle(timeRow);
            return null;
        }

        // 金额不能为空，不能小于等于0元
        tempString = moneyInput.getText().toString();
        if ( TextUtils.isEmpty(tempString) || isInvalidMoney(tempString) ) {
            ActivityUtil.placeViewAtMiddle(moneyRow);
            return null;
        }
        // feeData is overwritten only after both checks pass; the date comes from the label, so a
        // picked date and a pre-filled edit date both arrive here.
        feeData.date = timeText;
        // isInvalidMoney has already parsed this string successfully, so parseFloat does not throw
        // here.
        feeData.totalMoney = Float.parseFloat(tempString);
        feeData.remark = remarkInput.getText().toString();
        feeData.addressName = addressValue.getText().toString();
        return feeData;
    }

    /**
     * 判断给定的金额是否是无效的。<br/>
     * 
     * @param money
     *            主金额（总额）
     * @return true 无效金额 <br>
     *         false 有效的金额
     */
    private boolean isInvalidMoney ( String money ) {
        // Examples: "0" or "-3" gives true, "abc" fails to parse and gives true, "12.5" gives
        // false.
        try {
            float fmoney = Float.parseFloat(money);
            if ( fmoney <= 0 ) {
                return true;
            }
        } catch ( Exception e ) {
            return true;
        }
        return false;
    }

    /**
     * 判断次数是否有效
     * 
     * @param countString
     *            次数
     * @return true 无效的次数
     */
    private boolean isInvalidCount ( String countString ) {
        try {
            int count = Integer.parseInt(countString);
            if ( count < 0 ) {
                return true;
            }
        } catch ( Exception e ) {
            return true;
        }
        return false;
    }

    /**
     * 点击事件
     * 
     * @param view
     *            点击事件的view
     */
    @Override
    public void onClick ( View view ) {
        if ( view == timeRow ) { // 时间点击
            // The picker opens on the current feeData.date and reports through
            // CarWashDateListener, which updates both the label and feeData.
            BirthdayPickerPopup.show(activity, new CarWashDateListener(this), feeData.date);
        } else if ( view == moneyRow ) {// 洗车费点击
            ActivityUtil.showKeyboard(activity, moneyInput);
        } else if ( view == remarkRow ) {// 备注点击
            ActivityUtil.showKeyboard(activity, remarkInput);
        } else if ( view == addressRow ) {// 地址点击
            // Request code 2 is the one handled in onActivityResult.
            BaiduAddressActivity.startForResult(activity, 2);
        }
    }

    /**
     * 各个效果跳转返回时数据的拼装
     * 
     * @param requestCode
     *            跳转请求的ID
     * @param resultCode
     *            返回码
     * @param data
     *            返回待拼装的实体类
     * 
     */
    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data ) {
        // A null Intent is ignored and the result code is not consulted, so any returned Intent
        // for request code 2 sets the address label, which collectData later copies into feeData.
        if ( data != null ) {
            switch ( requestCode ) {
                // 地址选择返回
                case 2:
                    String address = data.getStringExtra("address");
                    addressValue.setText(address);
                    break;
            }
        }
    }

}
