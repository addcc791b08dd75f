/*
 * Form for one violation fee with time, money, points, address, rule text and remark. Taps on a
 * row open the date picker or the address picker activity, or focus that row's edit field. The
 * CarFeeNewItemData item is the shared model: setItem normalises a supplied item,
 * onActivityCreated fills the views from it or creates a blank one, and collectItem validates the
 * views and writes them back into that same item. The date callback and the address result update
 * the views directly.
 */
package com.zalremex.ui.note.violation;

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

public class PeccancyFormFragment extends BaseFragment implements android.view.View.OnClickListener {
    public static final String DATA_ID_KEY = "data_id";
    /**
     * Set by setItem before the views exist, or created blank in onActivityCreated; collectItem
     * and DatePickCallback both change this same instance.
     */
    CarFeeNewItemData item;
    /**
     * Package visible so DatePickCallback can show the picked date.
     */
    TextView timeValue;
    private View timeRow;
    private EditText moneyValue;
    private View moneyRow;
    private EditText pointValue;
    private View pointRow;
    private TextView addressValue;
    private View addressRow;
    private View contentRow;
    private EditText contentValue;
    private EditText remarkValue;
    private View remarkRow;
    protected MyFragmentActivity activity;

    public static PeccancyFormFragment create() {
        return new PeccancyFormFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getMyActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.cm20_peccancy, container, false);
        setupClickListeners(content);
        bindViews(content);
        return content;
    }

    private void bindViews(View content) {
        timeValue = (TextView) content.findViewById(R.id.cm20_peccancy_time_value);
        addressValue = (TextView) content.findViewById(R.id.cm20_peccancy_address_value);
        moneyValue = (EditText) content.findViewById(R.id.cm20_peccancy_money_value);
        remarkValue = (EditText) content.findViewById(R.id.cm20_peccancy_remark_value);
        pointValue = (EditText) content.findViewById(R.id.cm20_peccancy_point_value);
        contentValue = (EditText) content.findViewById(R.id.cm20_peccancy_content_value);
        // Defaults to today; onActivityCreated overwrites it when an item was supplied.
        timeValue.setText(DateUtils2.today());
    }

    private void setupClickListeners(View content) {
        timeRow = content.findViewById(R.id.cm20_peccancy_time);
        moneyRow = content.findViewById(R.id.cm20_peccancy_money);
        remarkRow = content.findViewById(R.id.cm20_peccancy_remark);
        addressRow = content.findViewById(R.id.cm20_peccancy_address);
        pointRow = content.findViewById(R.id.cm20_peccancy_point);
        contentRow = content.findViewById(R.id.cm20_peccancy_content);

        timeRow.setOnClickListener(this);
        moneyRow.setOnClickListener(this);
        remarkRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
        pointRow.setOnClickListener(this);
        contentRow.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so fillForm can write into bound views; without a supplied item
        // a blank one is created so collectItem has a target.
        if (item == null) {
            item = new CarFeeNewItemData();
        } else {
            fillForm(item);
        }
    }

    /**
     * Expects a non-null date; a value containing 年 is converted to dash form by DateUtils2 so the
     * form, picker and submit all see one format.
     */
    public void setItem(CarFeeNewItemData data) {
        this.item = data;
        String date = data.date;
        if (date.contains("年")) {
            date = DateUtils2.toDashDate(date);
        }
        this.item.date = date;
    }

    private void fillForm(CarFeeNewItemData item) {
        if (item != null) {
            timeValue.setText(item.date);
            // Concatenation turns the float into text, so a stored amount of fifty shows as 50.0.
            moneyValue.setText("" + item.totalMoney);
            pointValue.setText(item.point == null ? "" : item.point);
            addressValue.setText(item.addressName);
            contentValue.setText(item.rules);
            remarkValue.setText(item.remark);
        }
    }

    /**
     * Returns null after highlighting the first failing row: the time when empty, then the money
     * when empty, non-numeric or not above zero. Points, address, rules and remark are taken as
     * typed; submitFee checks the point range later.
     */
    public CarFeeNewItemData collectItem() {
        String userTime = timeValue.getText().toString();
        if (TextUtils.isEmpty(userTime)) {
            ActivityUtil.highlightView(timeRow);
            return null;
        }
        String userMoney = moneyValue.getText().toString();
        if (TextUtils.isEmpty(userMoney) || isInvalidMoney(userMoney)) {
            ActivityUtil.highlightView(moneyRow);
            return null;
        }
        String userPoint = pointValue.getText().toString();
        item.date = userTime;
        item.totalMoney = Float.parseFloat(userMoney);
        item.point = userPoint;
        item.addressName = addressValue.getText().toString();
        item.rules = contentValue.getText().toString();
        item.remark = remarkValue.getText().toString();
        return item;
    }

    /**
     * Starts as invalid and is cleared only when parsing succeeds with a value above zero, so "0",
     * "-5" and "abc" are invalid while "12.5" passes.
     */
    private boolean isInvalidMoney(String userMoney) {
        boolean isInvalid = true;
        try {
            float money = Float.parseFloat(userMoney);
            if (money > 0) { // 只有>0的金额是有效的
                isInvalid = false;
            }
        } catch (Exception e) {
        }
        return isInvalid;
    }

    @SuppressWarnings("unused")
    private boolean isInvalidPoint(String userPoint) {
        boolean isInvalid = true;
        try {
            int point = Integer.parseInt(userPoint);
            if (point >= 0) {
                isInvalid = false;
            }
        } catch (Exception e) {
        }
        return isInvalid;
    }

    @Override
    public void onClick(View v) {
        if (v == timeRow) {
            // The picker opens at the item's current date string.
            BirthdayPickerPopup.show(activity, new DatePickCallback(this), item.date);
        } else if (v == moneyRow) {
            ActivityUtil.focusEditText(activity, moneyValue);
        } else if (v == remarkRow) {
            ActivityUtil.focusEditText(activity, remarkValue);
        } else if (v == pointRow) {
            ActivityUtil.focusEditText(activity, pointValue);
        } else if (v == contentRow) {
            ActivityUtil.focusEditText(activity, contentValue);
        } else if (v == addressRow) {
            // Request code 7 is matched in onActivityResult to read the chosen address.
            BaiduAddressActivity.startForResult(activity, 7);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an intent leaves the field unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 7:
                // Only the text view is updated; collectItem copies it into the item at submit
                // time.
                String addressName = data.getStringExtra("address");
                addressValue.setText(addressName);
                break;
        }
    }

}
