/*
 * Builds the 出险 fee form from the cm20_threatened layout: rows for time, type, address, amount and
 * remark. Tapping a row opens a date picker, the soft keyboard, an address activity or a type
 * wheel. Those write back through TimeSetListener, onActivityResult and TypeSelectListener.
 * Existing data comes in through setItemData before the views exist and is copied into them in
 * onActivityCreated. collectForm validates the rows and writes them back into that same itemData
 * object.
 */
package com.zalremex.ui.note.fee;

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
import com.zalremex.view.picker.WheelPopupWindow;
import com.zalremex.youhao.R;

public class ThreatenedFeeFormFragment extends BaseFragment implements View.OnClickListener {

    public static final String DATA_ID_KEY = "data_id";
    /**
     * 时间选择器
     */
    TextView timeView;
    /**
     * 出险信息
     */
    TextView infoView;
    /**
     * 地点
     */
    private TextView addressView;
    /**
     * 出险金额
     */
    private EditText moneyView;
    /**
     * 备注
     */
    private EditText remarkView;
    /**
     * Set in onCreate from getMyActivity and used by subclasses and the listeners; it is null
     * until onCreate runs.
     */
    protected MyFragmentActivity activity;
    private View timeRow;
    private View infoRow;
    private View moneyRow;
    private View remarkRow;
    private View addressRow;
    /**
     * Shared form model. setItemData or onActivityCreated supplies it, TimeSetListener writes its
     * date, and collectForm overwrites its fields and returns it.
     */
    CarFeeNewItemData itemData;
    private WheelPopupWindow<String> optionPicker;
    private String[] threatenedTypes;
    /**
     * Type text captured when the type row is tapped; showTypePicker uses it to pick the wheel's
     * start index.
     */
    private String selectedType;

    public static ThreatenedFeeFormFragment newInstance() {
        return new ThreatenedFeeFormFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getMyActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cm20_threatened, container, false);
        bindClickListeners(root);
        bindViews(root);
        return root;
    }

    private void bindViews(View root) {
        timeView = (TextView) root.findViewById(R.id.cm20_threatened_time_value);
        addressView = (TextView) root.findViewById(R.id.cm20_threatened_address_value);
        infoView = (TextView) root.findViewById(R.id.cm20_threatened_info_value);
        moneyView = (EditText) root.findViewById(R.id.cm20_threatened_money_value);
        remarkView = (EditText) root.findViewById(R.id.cm20_threatened_remark_value);
        // Today's date is the default. fillForm replaces it in onActivityCreated when item data
        // was given.
        timeView.setText(DateUtils2.today());
    }

    private void bindClickListeners(View root) {
        timeRow = root.findViewById(R.id.cm20_threatened_time);
        infoRow = root.findViewById(R.id.cm20_threatened_info);
        moneyRow = root.findViewById(R.id.cm20_threatened_money);
        remarkRow = root.findViewById(R.id.cm20_threatened_remark);
        addressRow = root.findViewById(R.id.cm20_threatened_address);
        timeRow.setOnClickListener(this);
        moneyRow.setOnClickListener(this);
        remarkRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
        infoRow.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The type picker is built here with the full list, and again on each open so that it
        // starts at the type shown.
        threatenedTypes = activity.getResources().getStringArray(R.array.threatened);
        showTypePicker(threatenedTypes);
        // Without given data, a fresh item is created so collectForm and TimeSetListener have an
        // object to write into.
        if (itemData == null) {
            itemData = new CarFeeNewItemData();
        } else {
            fillForm(itemData);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Called from the subclass's onCreate before any view exists, so it only stores the item.
     * itemData.date must be non-null here, because contains is called on it.
     */
    public void setItemData(CarFeeNewItemData itemData) {
        this.itemData = itemData;
        String dateDesc = itemData.date;
        if (itemData.date.contains("年")) {
            // 去除年月日几个字
            dateDesc = DateUtils2.toDashDate(dateDesc);
        }
        this.itemData.date = dateDesc;
    }

    private void fillForm(CarFeeNewItemData itemData) {
        if (itemData != null) {
            timeView.setText(itemData.date);
            infoView.setText(itemData.duty);
            // totalMoney is turned into text by concatenation, so 12.5 shows as "12.5" and 30
            // shows as "30.0".
            moneyView.setText(itemData.totalMoney + "");
            addressView.setText(itemData.addressName);
            remarkView.setText(itemData.remark);
        }
    }

    /**
     * Returns null after highlighting the first invalid row: an empty time first, then an amount
     * that is empty, unparsable or not above zero. Otherwise it fills in and returns the shared
     * itemData, so the caller gets the same object the form keeps.
     */
    public CarFeeNewItemData collectForm() {
        String time = timeView.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ActivityUtil.highlight(timeRow);
            return null;
        }
        String money = moneyView.getText().toString();
        if (TextUtils.isEmpty(money) || isInvalidMoney(money)) {
            ActivityUtil.highlight(moneyRow);
            return null;
        }
        itemData.date = time;
        itemData.duty = infoView.getText().toString();
        // This parse cannot fail, because isInvalidMoney has already parsed the same text
        // successfully.
        itemData.totalMoney = Float.parseFloat(money);
        itemData.addressName = addressView.getText().toString();
        itemData.remark = remarkView.getText().toString();
        return itemData;
    }

    //验证出险金额
    private boolean isInvalidMoney(String money) {
        // True when the text fails to parse as a float or is not above zero: "12.5" passes, while
        // "0", "-3" and "abc" fail.
        float moneyF;
        try {
            moneyF = Float.parseFloat(money);
        } catch (Exception e) {
            return true;
        }
        if (moneyF > 0) {
            return false;
        }
        return true;
    }

    private boolean isInvalidInteger(String countDown) {
        int countDownInt;
        try {
            countDownInt = Integer.parseInt(countDown);
        } catch (Exception e) {
            return true;
        }
        if (countDownInt < 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == timeRow) {
            // The date picker opens at itemData.date and reports back through TimeSetListener.
            BirthdayPickerPopup.show(activity, new TimeSetListener(this), itemData.date);
        } else if (v == moneyRow) {
            ActivityUtil.showSoftInput(activity, moneyView);
        } else if (v == remarkRow) {
            ActivityUtil.showSoftInput(activity, remarkView);
        } else if (v == addressRow) {
            // Request code 11 is matched in onActivityResult, which reads the chosen address from
            // the "address" extra.
            BaiduAddressActivity.start(activity, 11);
        } else if (v == infoRow) {
            // The shown type is captured before the picker is rebuilt, so the wheel opens on it.
            // optionPicker stays null only when the type array is empty.
            if (infoView != null)
                selectedType = infoView.getText().toString().trim();
            showTypePicker(threatenedTypes);
            if (optionPicker != null) {
                optionPicker.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 数据为null会崩溃
        if (data == null) {
            return;
        }
        // Only request code 11 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 11:
                String address = data.getStringExtra("address");
                addressView.setText(address);
                break;
        }
    }

    /**
     * Creates the wheel once and resets its items on every call. The start index is the position
     * of selectedType in infos, or 0 when selectedType is empty or not found; if selectedType
     * equals infos[2], the wheel starts at 2.
     */
    private void showTypePicker(String[] infos) {
        if (infos == null || infos.length < 1) {
            return;
        }
        if (optionPicker == null) {
            optionPicker = new WheelPopupWindow<String>(activity);
        }
        int selectIndex = 0;
        if (!TextUtils.isEmpty(selectedType)) {
            for (int i = 0; i < infos.length; i++) {
                if (TextUtils.equals(selectedType, infos[i])) {
                    selectIndex = i;
                    break;
                }
            }
        }
        optionPicker.setItems(infos, selectIndex = selectIndex < 0 ? 0 : selectIndex, new TypeSelectListener(this));
    }
}
