/*
 * Shows a form with date, amount, remark and address rows for one fee, held in a shared
 * CarFeeNewItemData. Tapping a row opens the date picker, the keyboard or the address picker.
 * DatePickCallback and onActivityResult write the picked values back into the form.
 * collectFormData validates the fields and copies them into the same feeData object that it
 * returns. The date defaults to today unless feeData was set before onActivityCreated.
 */
package com.zalremex.ui.note.otherfee;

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

public class OtherFeeFormFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which OtherFeeAddFragment reads the fee to pre-fill.
     */
    public static final String TAG_DATA_ID = "data_id";

    private View timeRow;
    TextView timeText;

    private View moneyRow;
    private EditText moneyEdit;

    private View remarkRow;
    private EditText remarkEdit;

    /**
     * Shared with DatePickCallback and OtherFeeAddFragment; collectFormData returns this same
     * instance rather than a copy.
     */
    CarFeeNewItemData feeData;
    private View addressRow;
    private TextView addressText;

    public static OtherFeeFormFragment newInstance() {
        return new OtherFeeFormFragment();
    }

    protected MyFragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        activity = getMyActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cm10_otherfee, container, false);
        bindRowClicks(v);
        bindTextViews(v);
        return v;
    }

    private void bindTextViews(View v) {
        timeText = (TextView) v.findViewById(R.id.cm10_other_fee_time_value);
        moneyEdit = (EditText) v.findViewById(R.id.cm10_other_fee_money_value);
        remarkEdit = (EditText) v.findViewById(R.id.cm10_other_fee_remark_value);
        addressText = (TextView) v.findViewById(R.id.cm20_other_fee_address_value);
        timeText.setText(DateUtils2.today());
    }

    private void bindRowClicks(View v) {
        timeRow = v.findViewById(R.id.cm10_other_fee_time);
        moneyRow = v.findViewById(R.id.cm10_other_fee_money);
        remarkRow = v.findViewById(R.id.cm10_other_fee_remark);
        addressRow = v.findViewById(R.id.cm20_other_fee_address);
        timeRow.setOnClickListener(this);
        moneyRow.setOnClickListener(this);
        remarkRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no data set beforehand, a blank object is created so later writes and the date
        // picker have a target.
        if (feeData == null) {
            feeData = new CarFeeNewItemData();
        } else {
            fillForm(feeData);
        }
    }

    @Override
    public void onReset() {

    }

    /**
     * Dates containing 年 are normalised through DateUtils2.toDashDate, so the form and picker see
     * the dash form.
     */
    public void setFeeData(CarFeeNewItemData data) {
        String date = data.date;
        if (date.contains("年")) {
            date = DateUtils2.toDashDate(date);
        }
        feeData = data;
        feeData.date = date;

    }

    private void fillForm(CarFeeNewItemData carFeeNewItemData) {
        if (carFeeNewItemData != null) {
            timeText.setText(carFeeNewItemData.date);
            moneyEdit.setText("" + carFeeNewItemData.totalMoney);
            addressText.setText(carFeeNewItemData.addressName);
            remarkEdit.setText(carFeeNewItemData.remark);
        }
    }

    /**
     * Fields are checked in order, date then amount; the first bad row shakes and null is
     * returned. On success the remark and address are taken as typed, even if empty.
     */
    public CarFeeNewItemData collectFormData() {
        CarFeeNewItemData carFeeNewItemData = null;

        String addDate;
        String money;

        addDate = timeText.getText().toString();
        if (TextUtils.isEmpty(addDate)) {//点击数据为空
            ActivityUtil.shake(timeRow);
        } else {
            money = moneyEdit.getText().toString();
            if (TextUtils.isEmpty(money) || isInvalidMoney(money)) {
                ActivityUtil.shake(moneyRow);
            } else {
                feeData.date = addDate;


                feeData.totalMoney = Float.parseFloat(money);

                feeData.remark = remarkEdit.getText().toString();

                feeData.addressName=addressText.getText().toString();

                carFeeNewItemData = feeData;
            }
        }

        return carFeeNewItemData;
    }

    /**
     * The amount must be a positive float: "12.5" passes, while "0", "-3" and "abc" fail.
     */
    private boolean isInvalidMoney(String money) {
        try {
            if (Float.parseFloat(money) > 0) {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;

    }

    private boolean isInvalidCount(String count) {
        try {
            if (Integer.parseInt(count) >= 0) {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;

    }


    @Override
    public void onClick(View v) {
        if (v == timeRow) {
            // The picker opens at the currently stored date.
            BirthdayPickerPopup.show(activity, new DatePickCallback(this), feeData.date);
        } else if (v == moneyRow) {
            ActivityUtil.showKeyboard(activity, moneyEdit);
        } else if (v == remarkRow) {
            ActivityUtil.showKeyboard(activity, remarkEdit);
        } else if (v == addressRow) {
            // Request code 12 is matched in onActivityResult to read the chosen address.
            BaiduAddressActivity.start(activity, 12);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns no intent and leaves the address unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 12:
                // The address label is updated, but feeData changes only when collectFormData
                // reads the label.
                String address = data.getStringExtra("address");
                addressText.setText(address);
        }

    }
}
