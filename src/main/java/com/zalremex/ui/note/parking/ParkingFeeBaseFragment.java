/*
 * A parking-fee form that inflates the layout and binds the date, amount, remark and address rows.
 * Tapping a row opens a date picker, the keyboard or the address screen. feeData holds the fee:
 * setFeeData normalises its date, and onActivityCreated either fills the form from it or creates
 * an empty one. collectData checks the inputs and copies them back into that same object, which is
 * how ParkingFeeAddFragment reads the form to save it.
 */
package com.zalremex.ui.note.parking;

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

/**
 * 停车费用录入
 */
public class ParkingFeeBaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for the Parcelable fee that ParkingFeeAddFragment reads in onCreate.
     */
    public static final String DATA_ID_KEY = "data_id";
    /**
     * One object shared by setFeeData, DatePickListener and collectData. collectData returns this
     * same instance rather than a copy.
     */
    CarFeeNewItemData feeData;

    protected MyFragmentActivity activity;

    public static ParkingFeeBaseFragment newInstance() {
        return new ParkingFeeBaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getMyActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.cm20_parking, container, false);
        bindClickListeners(mainView);
        bindViews(mainView);
        return mainView;
    }

    TextView timeValue;
    private EditText moneyInput;
    private EditText remarkInput;
    private TextView addressValue;

    private void bindViews(View mainView) {
        timeValue = (TextView) mainView.findViewById(R.id.cm20_parking_time_value);
        addressValue = (TextView) mainView.findViewById(R.id.cm20_parking_address_value);
        moneyInput = (EditText) mainView.findViewById(R.id.cm20_parking_money_value);
        remarkInput = (EditText) mainView.findViewById(R.id.cm20_parking_remark_value);
        // The date label starts at today so collectData has a date without a pick. fillForm
        // overwrites it when editing.
        timeValue.setText(DateUtils2.today());
    }

    private View timeRow;
    private View moneyRow;
    private View remarkRow;
    private View addressRow;

    private void bindClickListeners(View mainView) {
        timeRow = mainView.findViewById(R.id.cm20_parking_time);
        moneyRow = mainView.findViewById(R.id.cm20_parking_money);
        remarkRow = mainView.findViewById(R.id.cm20_parking_remark);
        addressRow = mainView.findViewById(R.id.cm20_parking_address);

        timeRow.setOnClickListener(this);
        moneyRow.setOnClickListener(this);
        remarkRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the views fillForm writes to already exist.
        if (feeData == null) feeData = new CarFeeNewItemData();
        else fillForm(feeData);
    }

    @Override
    public void clearForm() {
    }

    public void setFeeData(CarFeeNewItemData feeData) {
        this.feeData = feeData;
        String date = feeData.date;
        if (date.contains("年")) {
            date = DateUtils2.toDashDate(date);
        }
        this.feeData.date = date;
    }

    private void fillForm(CarFeeNewItemData feeData) {
        if (feeData == null) return;
        timeValue.setText(feeData.date);
        // Float concatenation shows a whole amount with a decimal, for example 5 becomes "5.0".
        moneyInput.setText(feeData.totalMoney + "");
        addressValue.setText(feeData.addressName);
        remarkInput.setText(feeData.remark);
    }

    public CarFeeNewItemData collectData() {
        String date = timeValue.getText().toString();
        // An empty date shakes its row and returns null, which saveFee treats as a cancelled save.
        if (TextUtils.isEmpty(date)) {
            ActivityUtil.shake(timeRow);
            return null;
        }

        String money = moneyInput.getText().toString();
        if (TextUtils.isEmpty(money) || isInvalidMoney(money)) {
            ActivityUtil.shake(moneyRow);
            return null;
        }

        feeData.date = date;
        // Parsing is known to work here because isInvalidMoney has already accepted the same text.
        feeData.totalMoney = Float.parseFloat(money);
        feeData.addressName = addressValue.getText().toString();
        feeData.remark = remarkInput.getText().toString();

        return feeData;
    }

    private boolean isInvalidMoney(String money) {
        try {
            // !(x > 0) rejects zero, negatives and NaN, since NaN > 0 is false. So "0" and "NaN"
            // are invalid, and "2.5" is valid.
            return !(Float.parseFloat(money) > 0);
        } catch (Exception e) {

        }
        return true;
    }

    private boolean isInvalidCount(String count) {
        try {
            return Integer.parseInt(count) < 0;
        } catch (Exception e) {

        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == timeRow) {
            // The picker opens at the current feeData.date.
            BirthdayPickerPopup.show(activity, new DatePickListener(this), feeData.date);
        } else if (v == moneyRow) {
            ActivityUtil.showKeyboard(activity, moneyInput);
        } else if (v == remarkRow) {
            ActivityUtil.showKeyboard(activity, remarkInput);
        } else if (v == addressRow) {
            // Request code 6 matches the single case handled in onActivityResult.
            BaiduAddressActivity.startForResult(activity, 6);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, not resultCode.
        if (data != null) {
            switch (requestCode) {
                case 6:
                    String address = data.getStringExtra("address");
                    addressValue.setText(address);
                    break;
            }
        }
    }

}
