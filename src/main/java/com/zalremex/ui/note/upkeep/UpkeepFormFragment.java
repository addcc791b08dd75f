/*
 * Builds and reads the repair-fee form: date, address, money, mileage, remark, and a variable list
 * of project rows inside projectGroup. Row clicks open the date picker, the address page or the
 * keyboard; the add button appends an empty project row, and each row's minus button removes it.
 * Data passed in through setFeeData is shown by fillForm in onActivityCreated, which creates empty
 * fee data when none was set. buildFeeData validates the inputs, writes them into that same
 * feeData object and returns it, or returns null after highlighting the first bad row.
 */
package com.zalremex.ui.note.upkeep;

import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.ui.note.BaiduAddressActivity;
import com.zalremex.util2.DateUtils2;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.view.picker.BirthdayPickerPopup;
import com.zalremex.youhao.R;

/**
 * 车辆维修添加页面
 */
public class UpkeepFormFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Bundle key under which UpkeepAddFragment reads the incoming fee data.
	 */
	public static final String DATA_ID = "data_id"; // 传入费用数据的参数键
	protected MyFragmentActivity activity;// 当前的Activity
	/**
	 * Shared by buildFeeData, DateSetCallback and the date picker; it is non-null only after
	 * setFeeData or onActivityCreated.
	 */
	CarFeeNewItemData feeData;// 当前的费用数据
	TextView timeText;// 记录时间
	private TextView addressText;// 记录地址
	/**
	 * Its first two children are not project rows; collectProjects reads rows from index 2 on.
	 */
	LinearLayout projectGroup; // 维修项目的容器
	private EditText moneyEdit, mileageEdit, remarkEdit;// 维修费用，里程，备注输入框
	private View timeRow, addressRow, mileageRow, moneyRow, remarkRow, addProjectButton;

	public UpkeepFormFragment() {

	}

	public static UpkeepFormFragment newInstance() {
		return new UpkeepFormFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getMyActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cm10_upkeep, container, false);
		bindListeners(view);
		bindViews(view);
		return view;
	}

	private void bindViews(View view) {

		timeText = (TextView) view.findViewById(R.id.cm10_upkeep_time_value);
		addressText = (TextView) view.findViewById(R.id.cm20_upkeep_address_value);
		moneyEdit = (EditText) view.findViewById(R.id.cm10_upkeep_money_value);
		mileageEdit = (EditText) view.findViewById(R.id.cm10_upkeep_mileage_value);
		remarkEdit = (EditText) view.findViewById(R.id.cm10_upkeep_remark_value);
		projectGroup = (LinearLayout) view.findViewById(R.id.cm10_upkeep_project_group);
		// A new form starts with today's date; fillForm overwrites it when data was given.
		String date = DateUtils2.today();
		timeText.setText(date);

	}

	private void bindListeners(View view) {
		timeRow = view.findViewById(R.id.cm10_upkeep_time);
		moneyRow = view.findViewById(R.id.cm10_upkeep_money);
		mileageRow = view.findViewById(R.id.cm10_upkeep_mileage);
		remarkRow = view.findViewById(R.id.cm10_upkeep_remark);
		addProjectButton = view.findViewById(R.id.cm10_upkeep_project_button);
		addressRow = view.findViewById(R.id.cm20_upkeep_address);
		timeRow.setOnClickListener(this);
		moneyRow.setOnClickListener(this);
		mileageRow.setOnClickListener(this);
		remarkRow.setOnClickListener(this);
		addProjectButton.setOnClickListener(this);
		addressRow.setOnClickListener(this);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (feeData == null) {
			feeData = new CarFeeNewItemData();
		} else {
			// fillForm runs here rather than in setFeeData because the views exist only after
			// onCreateView.
			fillForm(feeData);
		}
	}

	@Override
	public void initData() {

	}

	/**
	 * 外界设置维修数据，界面上显示
	 * 
	 * @param dto
	 */
	public void setFeeData(CarFeeNewItemData dto) {
		this.feeData = dto;
		// 带“年”的日期转换成横线格式
		String date = dto.date;
		// Dates with the year character are stored in dash form before any view shows them.
		if (date.contains("年")) {
			date = DateUtils2.toDashDate(date);
		}
		this.feeData.date = date;
	}

	private void fillForm(CarFeeNewItemData fee) {
		if (fee != null) {
			timeText.setText(fee.date);
			moneyEdit.setText("" + fee.totalMoney);
			mileageEdit.setText("" + fee.mileage);
			remarkEdit.setText(fee.remark);
			// Items are comma-separated; empty pieces, such as one left by a trailing comma, get
			// no row.
			if (!TextUtils.isEmpty(fee.upkeepItems)) {
				String[] mItems = fee.upkeepItems.split(",");

				if (mItems != null) {
					for (String i : mItems) {
						if (!TextUtils.isEmpty(i)) {
							addProjectItem(i);
						}
					}
					addressText.setText(fee.addressName);
				}

			}
		}
	}

	/**
	 * Checks date, mileage, money and projects in that order; the first failure highlights its row
	 * and returns null, leaving any earlier fields already written into feeData.
	 */
	public CarFeeNewItemData buildFeeData() {
		String date = timeText.getText().toString();
		if (TextUtils.isEmpty(date)) {
			ActivityUtil.highlightError(timeRow);
			return null;
		}
		String mileage = mileageEdit.getText().toString();
		// Mileage must parse as an int of zero or more; money must parse as a float above zero.
		if (TextUtils.isEmpty(mileage) || isInvalidMileage(mileage)) {
			ActivityUtil.highlightError(mileageRow);
			return null;
		} else {
			// If parsing fails anyway, 0 is stored.
			try {
				feeData.mileage = Integer.parseInt(mileage);
			} catch (Exception e) {
				feeData.mileage = 0;
			}
		}
		String money = moneyEdit.getText().toString();
		if (TextUtils.isEmpty(money) || isInvalidMoney(money)) {
			ActivityUtil.highlightError(moneyRow);
			return null;
		}else{
			feeData.totalMoney=Float.parseFloat(money);
		}
		feeData.upkeepItems = collectProjects();
		// A list made only of commas counts as empty: rows "oil" and "" give "oil," and pass,
		// while two empty rows give "," and fail.
		if (TextUtils.isEmpty(feeData.upkeepItems.replace(",", ""))) {
			ActivityUtil.highlightError(projectGroup);
			return null;
		}
		feeData.date = date;
		feeData.addressName = addressText.getText().toString();
		feeData.remark = remarkEdit.getText().toString();
		return feeData;
	}

	/**
	 * Any parse failure, or a value of zero or less, counts as invalid.
	 */
	private boolean isInvalidMoney(String text) {
		try {
			float value = Float.parseFloat(text);
			if (value > 0) {
				return false;
			}
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Negative or non-integer text is invalid; zero is allowed.
	 */
	private boolean isInvalidMileage(String text) {
		try {
			int value = Integer.parseInt(text);
			if (value >= 0) {
				return false;
			}
		} catch (Exception e) {
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == timeRow) {
			// The picker opens at the current fee date and reports the choice through
			// DateSetCallback.
			BirthdayPickerPopup.show(activity, new DateSetCallback(this), feeData.date);
		} else if (v == moneyRow) {
			ActivityUtil.showKeyboard(activity, moneyEdit);
		} else if (v == mileageRow) {
			ActivityUtil.showKeyboard(activity, mileageEdit);
		} else if (v == remarkRow) {
			ActivityUtil.showKeyboard(activity, remarkEdit);
		} else if (v == addProjectButton) {
			addProjectItem((String) null);
		} else if (v == addressRow) {
			// Request code 5 matches the case handled in onActivityResult.
			BaiduAddressActivity.start(activity, 5);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked; any returned intent with request code 5 sets the address
		// text, which is null when the extra is missing.
		if (data != null) {
			switch (requestCode) {
			case 5:
				String address = data.getStringExtra("address");// 地址值
				addressText.setText(address);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 收集表单上的维修项目，结果为以逗号分隔的项目名
	 */
	private String collectProjects() {
		// With fewer than three children there are no project rows, so the result is empty.
		int count = projectGroup.getChildCount();
		if (count < 3)
			return "";// 前两个子视图不是项目输入行

		StringBuffer buffer = new StringBuffer();
		for (int i = 2; i < count; i++) {
			View child = projectGroup.getChildAt(i);
			if (child != null) {
				EditText edit = (EditText) child.findViewById(R.id.cm10_upkeep_project_value);
				if (edit != null) {
					String value = edit.getText().toString();
					if (value != null) {
						buffer.append(value);
						// A comma follows every value except the last child's, so an empty last
						// row leaves a trailing comma.
						if (i != count - 1) {
							buffer.append(",");
						}
					}
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * 在项目容器中添加一行维修项目输入
	 */
	private void addProjectItem(String item) {
		// Inflating with the group as parent but attachToRoot false gives the row the group's
		// layout params before addView.
		View row = getLayoutInflater().inflate(R.layout.cm10_upkeep_project_item, projectGroup, false);
		projectGroup.addView(row);

		View minus = row.findViewById(R.id.cm10_upkeep_minus);
		EditText edit = (EditText) row.findViewById(R.id.cm10_upkeep_project_value);
		// Given text is filled in; an empty row is selected instead and gets the keyboard for
		// typing.
		if (!TextUtils.isEmpty(item)) {// 显示数据就不再提示输入了
			edit.setText(item);
		} else {
			// 如果添项目组中新项目，应立刻弹出软键盘
			edit.setSelected(true);
			ActivityUtil.showKeyboard(activity, edit);
		}
		// The listener keeps this row, so the minus button removes exactly this row.
		minus.setOnClickListener(new RemoveProjectClickListener(this, row));
	}

}
