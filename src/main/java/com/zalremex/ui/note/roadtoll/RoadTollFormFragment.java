/*
 * Shows the road toll form (date, amount, remark and three addresses) and turns it into a
 * CarFeeNewItemData. All six rows share this fragment's click handler: the date row opens a
 * picker, the amount and remark rows focus their fields, and the address rows start the map
 * address screen with request codes 8, 9 and 10, whose results fill the matching label. feeData is
 * either set by setFeeData before the view exists or created empty in onActivityCreated.
 * collectFeeData checks the views and writes their values back into it.
 */
package com.zalremex.ui.note.roadtoll;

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
 * 
 * <br>类描述:添加费用记录
 */
public class RoadTollFormFragment extends BaseFragment implements View.OnClickListener {
	private TextView addressText;
	private TextView addressGoText;
	private TextView addressEndText;
	private EditText moneyEdit;
	private EditText remarkEdit;
	/**
	 * Package-private so DatePickedListener can write the picked date.
	 */
	TextView timeText;

	private View timeRow;
	private View moneyRow;
	private View remarkRow;
	private View addressRow;
	private View addressGoRow;
	private View addressEndRow;
	/**
	 * Shared with DatePickedListener and the subclass; collectFeeData returns this same object.
	 */
	CarFeeNewItemData feeData;
	/**
	 * Set in onCreate from getMyActivity; the subclass uses it for dialogs, the title bar and
	 * finishing.
	 */
	protected MyFragmentActivity activity;
	public final static String DATA_ID_KEY = "data_id";


	public static RoadTollFormFragment newInstance() {
		return new RoadTollFormFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getMyActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cm20_road_toll, container, false);
		bindClickListeners(v);
		bindViews(v);
		return v;
	}

	private void bindViews(View v) {
		timeText =  (TextView)v.findViewById(R.id.cm20_road_toll_time_value);
		addressText = (TextView)v.findViewById(R.id.cm20_road_toll_address_value);
		addressGoText = (TextView)v.findViewById(R.id.cm20_road_toll_address_go_value);
		addressEndText = (TextView)v.findViewById(R.id.cm20_road_toll_address_end_value);
		moneyEdit = (EditText)v.findViewById(R.id.cm20_road_toll_money_value);
		remarkEdit = (EditText)v.findViewById(R.id.cm20_road_toll_remark_value);
		// Starts as today from DateUtils2.today; fillViews replaces it when editing.
		timeText.setText(DateUtils2.today());
	}

	private void bindClickListeners(View v) {
		timeRow = v.findViewById(R.id.cm20_road_toll_time);
		moneyRow = v.findViewById(R.id.cm20_road_toll_money);
		remarkRow = v.findViewById(R.id.cm20_road_toll_remark);
		addressRow = v.findViewById(R.id.cm20_road_toll_address);
		addressGoRow = v.findViewById(R.id.cm20_road_toll_address_go);
		addressEndRow = v.findViewById(R.id.cm20_road_toll_address_end);

		timeRow.setOnClickListener(this);
		moneyRow.setOnClickListener(this);
		remarkRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);
		addressGoRow.setOnClickListener(this);
		addressEndRow.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so the views exist when fillViews runs.
		if (feeData == null) {
			feeData = new CarFeeNewItemData();
		} else {
			fillViews(feeData);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Called before the views exist, so it only stores the data; temp.date must be non-null
	 * because contains is called on it.
	 */
	public void setFeeData(CarFeeNewItemData temp) {
		feeData = temp;
		String date = temp.date;
		if (date.contains("年")) {
			date = DateUtils2.toDashDate(date);
		} else {
			date = temp.date;
		}
		feeData.date = date;
	}
	
	private void fillViews(CarFeeNewItemData data) {
		if (data != null){
			timeText.setText(data.date);
			// The float becomes text, so 12.5f shows "12.5" and 10f shows "10.0".
			moneyEdit.setText(data.totalMoney+"");
			addressText.setText(data.addressName);
			addressGoText.setText(data.startAddressName);
			addressEndText.setText(data.endAddressName);
			remarkEdit.setText(data.remark);
		}
	}
	
	/**
	 * Returns null and highlights the first failing row: an empty date, or an amount that is empty
	 * or not a positive number. Only when both pass are the view values copied into feeData. For
	 * example "0" is rejected and "12.5" is stored as 12.5f.
	 */
	public CarFeeNewItemData collectFeeData() {
		CarFeeNewItemData data = null;
		String timeString = timeText.getText().toString();
		if (TextUtils.isEmpty(timeString)) {
			ActivityUtil.highlight(timeRow);
		} else {
			String totalMoneyStr = moneyEdit.getText().toString();
			if (TextUtils.isEmpty(totalMoneyStr) || isInvalidMoney(totalMoneyStr)) {
				ActivityUtil.highlight(moneyRow);
			} else {
				feeData.totalMoney = Float.parseFloat(totalMoneyStr);
				feeData.remark = remarkEdit.getText().toString();
				feeData.date = timeString;
				feeData.addressName =addressText.getText().toString();
				feeData.startAddressName = addressGoText.getText().toString();
				feeData.endAddressName = addressEndText.getText().toString();
				data = feeData;
			}
		}
		return data;
	}
	/**
	 * True for negative or non-integer text; 0 passes.
	 */
	private boolean isInvalidInt(String text) {
		try {
			int i = Integer.parseInt(text);
			return i < 0;
		} catch (Exception ignore) {
			return true;
		}
	}
	private boolean isInvalidMoney(String t1) {
		try {
			float f = Float.parseFloat(t1);
			// Written as !(f > 0) so 0, negatives and NaN (from the text "NaN") are all rejected.
			return !(f > 0);
		} catch (Exception ignore) {
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == timeRow) {
			// The picker opens on feeData.date, which onActivityCreated ensures exists.
			BirthdayPickerPopup.show(activity, new DatePickedListener(this), feeData.date);
		} else if (v == moneyRow) {
			ActivityUtil.focusEdit(activity, moneyEdit);
		} else if (v == remarkRow) {
			ActivityUtil.focusEdit(activity, remarkEdit);
		} else if (v == addressRow) {
			// Codes 8, 9 and 10 pick which label onActivityResult fills.
			int RequestCode = 8;
			//百度地图获取地址
			BaiduAddressActivity.startForResult(activity, RequestCode);
		} else if (v == addressGoRow) {
			int RequestCode = 9;
			//百度地图获取地址,开始位置
			BaiduAddressActivity.startForResult(activity, RequestCode);
		} else if (v == addressEndRow) {
			int RequestCode = 10;
			//百度地图获取地址,结束位置
			BaiduAddressActivity.startForResult(activity, RequestCode);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the intent's presence is checked, not resultCode; unknown codes are ignored.
		if (data != null) {
			switch (requestCode) {
				case 8 :
					//当前所在位置
					String address = data.getStringExtra("address");
					addressText.setText(address);
					break;
				case 9 :
					//开始位置
					String address2 = data.getStringExtra("address");
					addressGoText.setText(address2);
					break;
				case 10 :
					//结束位置
					String address3 = data.getStringExtra("address");
					addressEndText.setText(address3);
					break;
			}
		}
	}
}
