/*
 * Fuel-fill entry form. onCreateView inflates the layout and wires the inputs, row clicks and
 * focus listeners. onActivityCreated takes the tank capacity from the saved car info and fills the
 * fields from passed or cached data. collectData then validates everything into feeData and caches
 * it. Money, unit price and fuel charge are linked, so focusing one of them, or leaving one blank
 * at save time, derives it from the other two. dateText, fuelChargeInput, consumptionSeek,
 * defaultFuel, remainRatio and feeData are shared with the package's watcher and date listener.
 */
package com.zalremex.ui.note.consumption;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.carfee.OilNameItem;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.ui.note.BaiduAddressActivity;
import com.zalremex.util2.DateUtils2;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.storage.UserPrefs;
import com.zalremex.view.picker.BirthdayPickerPopup;
import com.zalremex.view.seekbar.DoubleSeekView;
import com.zalremex.youhao.R;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.CarInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConsumptionFragment extends BaseFragment implements View.OnClickListener {

	/** 传入待编辑数据的参数键 */
	public static final String DATA_ID_KEY = "ConsumptionFragment_data_id";

	/**
	 * Package-visible because DateSetListener writes the chosen date into it.
	 */
	TextView dateText;
	private EditText moneyInput;
	private TextView oilTypeView;
	private EditText oilPriceInput;
	private TextView oilStateView;
	private EditText mileageInput;
	/**
	 * Package-visible so AmountTextWatcher can read the charge; it is also one of the three inputs
	 * that can be derived from the others.
	 */
	EditText fuelChargeInput;
	private EditText remarkInput;
	private TextView fuelView;
	private TextView addressText;
	/**
	 * Shows the fuel left before filling as its low offset and the added charge as its middle
	 * length; AmountTextWatcher and collectData read the offset back.
	 */
	DoubleSeekView consumptionSeek;

	private View timeRow;
	private View moneyRow;
	private View oilTypeRow;
	private View oilPriceRow;
	private View oilStateRow;
	private View mileageRow;
	private View fuelChargeRow;
	private View remarkRow;
	private View fuelRow;
	private View addressRow;

	/**
	 * Tank capacity as text, starting at 60. It is replaced from the saved car info, a stored
	 * record's tankage or the edit-fuel result, and AmountTextWatcher parses it as a number, so it
	 * has to stay numeric.
	 */
	String defaultFuel = "60";
	private String carId;
	/**
	 * Record shown and filled by this form. setData may supply it before the view exists, and
	 * onActivityCreated makes it non-null afterwards; onClick, DateSetListener and handleOilChoice
	 * rely on that.
	 */
	protected CarFeeNewItemData feeData;
	/** 剩余油量比例 */
	double remainRatio = 0;

	/** 选取油类型 */
	private static final int REQUEST_CHOOSE_OIL = 1000;
	/** 编辑油量 */
	private static final int REQUEST_FUEL_LEVEL = 3000;

	public static ConsumptionFragment newInstance() {
		return new ConsumptionFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached here; the caller returns it, and FeeAddFragment passes its own
		// container group instead.
		View rootView = inflater.inflate(R.layout.cm10_car_oil_consumption,
				container, false);

		// bindViews must run first, since bindRows attaches focus listeners to the inputs that
		// bindViews assigns.
		bindViews(rootView);
		bindRows(rootView);
		return rootView;
	}

	/** 所见即所填的栏目绑定 */
	private void bindViews(View rootView) {

		dateText = (TextView) rootView
				.findViewById(R.id.cm10_consumption_time_value);
		moneyInput = (EditText) rootView
				.findViewById(R.id.cm10_consumption_money_value);
		oilTypeView = (TextView) rootView
				.findViewById(R.id.cm10_consumption_oilType_value);
		oilPriceInput = (EditText) rootView
				.findViewById(R.id.cm10_consumption_oilPrice_value);
		oilStateView = (TextView) rootView
				.findViewById(R.id.cm10_consumption_oilState_value);
		mileageInput = (EditText) rootView
				.findViewById(R.id.cm10_consumption_cur_mileage_value);
		fuelChargeInput = (EditText) rootView
				.findViewById(R.id.cm10_consumption_fuelCharge_value);
		remarkInput = (EditText) rootView
				.findViewById(R.id.cm10_consumption_remark_value);
		fuelView = (TextView) rootView
				.findViewById(R.id.cm20_consumption_edit_fule_value);
		addressText = (TextView) rootView
				.findViewById(R.id.cm20_consumption_address_value);

		consumptionSeek = (DoubleSeekView) rootView
				.findViewById(R.id.SurplusSeekBar);

		// Both the charge and the displayed tank capacity feed the gauge, so a change to either
		// one redraws it.
		fuelChargeInput.addTextChangedListener(textWatcher);

		fuelView.addTextChangedListener(textWatcher);

		// Default date; fillFields overwrites it when an existing record is shown.
		dateText.setText(DateUtils2.today());
	}

	/**
	 * Built during construction, so it already exists when bindViews registers it.
	 */
	private TextWatcher textWatcher = new AmountTextWatcher(this);
	
	/** 通过点击这些行，弹出对应的所见即所得的编辑框 */
	private void bindRows(View rootView) {
		// 日期时间
		timeRow = rootView.findViewById(R.id.cm10_consumption_time);

		// 加油金额
		moneyRow = rootView.findViewById(R.id.cm10_consumption_money);

		// 油类型
		oilTypeRow = rootView.findViewById(R.id.cm10_consumption_oilType);

		// 加油单价
		oilPriceRow = rootView.findViewById(R.id.cm10_consumption_oilPrice);

		// 油箱状态
		oilStateRow = rootView.findViewById(R.id.cm10_consumption_oilState);

		// 当前里程
		mileageRow = rootView.findViewById(R.id.cm10_consumption_cur_mileage);

		// 加油量
		fuelChargeRow = rootView.findViewById(R.id.cm10_consumption_fuelCharge);

		// 备注
		remarkRow = rootView.findViewById(R.id.cm10_consumption_remark);

		// 编辑油量
		fuelRow = rootView.findViewById(R.id.cm20_consumption_edit_fule);

		// 加油地址
		addressRow = rootView.findViewById(R.id.cm20_consumption_address);

		timeRow.setOnClickListener(this);
		moneyRow.setOnClickListener(this);
		oilTypeRow.setOnClickListener(this);
		oilPriceRow.setOnClickListener(this);
		oilStateRow.setOnClickListener(this);
		mileageRow.setOnClickListener(this);
		fuelChargeRow.setOnClickListener(this);
		remarkRow.setOnClickListener(this);
		fuelRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);

		// Only the three linked amount inputs get the derive-on-focus behaviour.
		FieldFocusListener focusListener = new FieldFocusListener();
		moneyInput.setOnFocusChangeListener(focusListener);
		oilPriceInput.setOnFocusChangeListener(focusListener);
		fuelChargeInput.setOnFocusChangeListener(focusListener);
	}

	/**
	 * 当三个值中的2个是大于0时，可以计算获得焦点的那个值。返回是否完成计算
	 * 
	 * @param view
	 *            参数为金额、单价、油量时中的一个，代表是哪个获得焦点
	 */
	private boolean calculateFromFocus(View view) {
		// Stops when two or more of the three values are missing, zero or non-numeric. Each branch
		// below also requires the two values it multiplies or divides.
		if (isIncomplete()) {
			return false;
		}
		double money = parseDoubleOrZero(moneyInput.getText().toString());
		double price = parseDoubleOrZero(oilPriceInput.getText().toString());
		double fuelCharge = parseDoubleOrZero(fuelChargeInput.getText()
				.toString());
		if (view == moneyInput) {// 3个都有值时，也是从金额重新计算
			if (price == 0 || fuelCharge == 0) {
				return false;
			}
			// Example: price 7.5 and charge 40 give money "300" once formatMoney drops the zeros.
			moneyInput.setText(formatMoney(price * fuelCharge));
		} else if (view == oilPriceInput) {// 金额、油量有值时，从这2个重新计算
			if (money == 0 || fuelCharge == 0) {
				return false;
			}
			// Example: money 300 and charge 41 give a price of "7.32".
			oilPriceInput.setText(formatMoney(money / fuelCharge));
		} else if (view == fuelChargeInput) {// 金额、单价有值时，从这2个重新计算
			if (money == 0 || price == 0) {
				return false;
			}
			fuelChargeInput.setText(formatMoney(money / price));
			// Deriving the charge also checks the displayed tank capacity. Unparseable or zero
			// text is reset to "60.0", because the float concatenation keeps one decimal. Setting
			// that text fires AmountTextWatcher after defaultFuel already holds the new value.
			double dpuFuel=0.f;
			try {
				dpuFuel = Float.parseFloat(fuelView.getText().toString());
			} catch (Exception e) {
				defaultFuel = 60f + "";
				fuelView.setText(defaultFuel);
				dpuFuel = 60f;
			}
			if (dpuFuel == 0)
			{
				defaultFuel = 60f + "";
				fuelView.setText(defaultFuel);
			}
		}
		return true;
	}

	/**
	 * True when at least two of money, price and charge read as zero through parseDoubleOrZero;
	 * with only one missing, that one can still be derived.
	 */
	private boolean isIncomplete() {
		double money = parseDoubleOrZero(moneyInput.getText().toString());
		double price = parseDoubleOrZero(oilPriceInput.getText().toString());
		double fuelCharge = parseDoubleOrZero(fuelChargeInput.getText()
				.toString());
		return (price == 0 && fuelCharge == 0) || (price == 0 && money == 0)
				|| (fuelCharge == 0 && money == 0);
	}

	/**
	 * Called only after collectData has a positive value in all three fields. Either money / price
	 * rounded to two places must equal the charge, or money / charge rounded to two places must
	 * equal the price rounded to two places. Money 300 at price 7.5 accepts a
	 * charge of 40. A charge of 41 fails, the price is rewritten to 7.32 and the charge is
	 * cleared.
	 */
	private boolean hasPriceMismatch() {
		// 输入不一致,修改最后好录的值
		double money = parseDoubleOrZero(moneyInput.getText().toString());
		double price = parseDoubleOrZero(oilPriceInput.getText().toString());
		double fuelCharge = parseDoubleOrZero(fuelChargeInput.getText()
				.toString());
		// The comparison is an exact double test against a two-place rounding, so a charge with
		// more than two decimals can only pass through the price test.
		if (roundTwo(money / price) != fuelCharge
				&& roundTwo(money / fuelCharge) != roundTwo(price)) {
			activity.showToast(R.string.cm10_consumption_error_format);
			// 重新计算校正2个值
			oilPriceInput.setText(formatMoney((money) / fuelCharge));
			// The user has to re-enter the charge. If the price field gains focus here, its
			// listener finds the charge empty and keeps the rewritten price.
			fuelChargeInput.setText("");
			oilPriceInput.requestFocus();
			return true;
		}
		return false;
	}

	protected void fillFields(CarFeeNewItemData feeData) {
		if (feeData != null) {
			this.feeData = feeData;

			// A zero tankage keeps the capacity chosen in onActivityCreated.
			if (feeData.tankage != 0) {
				defaultFuel = feeData.tankage + "";
				// defaultFuel is assigned before the text, so the watcher fired by setText reads
				// the new capacity.
				fuelView.setText(defaultFuel);
			}
			dateText.setText(feeData.date);
			mileageInput.setText(feeData.mileage + "");
			oilTypeView.setText(feeData.oilName);
			oilPriceInput.setText(feeData.oilPrice + "");
			moneyInput.setText(feeData.totalMoney + "");
			remainRatio = feeData.fuelLeft;
			// The seek offset is set before the charge text, because the watcher fired by the
			// charge reads the offset back to redraw the gauge.
			consumptionSeek.setmOffsetLow(remainRatio);

			fuelChargeInput.setText(feeData.fuelCharge + "");
			addressText.setText(feeData.addressName);
			remarkInput.setText(feeData.remark);
		}
	}

	/**
	 * Splits the tank between the fuel left before filling and the fuel added, clamped to
	 * capacity. With fuelTotal 60 and remainRatio 0.5 (30 left), a charge of 20 keeps 30 plus 20.
	 * A charge of 40 would overflow, so the remainder drops to 20. A charge of 70 reaches the full
	 * tank, so the remainder is 0 and the added part is 60.
	 */
	void updateOffsets(double fuelTotal, double oldCharge) {
		double curFuel = remainRatio * fuelTotal;

		if (curFuel + oldCharge <= fuelTotal) {
			applySeekLayout(fuelTotal, curFuel, oldCharge);
		} else if (oldCharge >= fuelTotal) {
			applySeekLayout(fuelTotal, 0, fuelTotal);
		} else {
			applySeekLayout(fuelTotal, fuelTotal - oldCharge, oldCharge);
		}
	}

	private void applySeekLayout(double fuelTotal, double remainVal,
			double expenseVal) {
		// The new ratio is stored even when there is no seek view; the middle length is capped at
		// the full bar.
		remainRatio = remainVal / fuelTotal;
		double expenseRatio = expenseVal / fuelTotal;

		if (consumptionSeek != null) {
			consumptionSeek.setmOffsetLow(remainRatio);

			if (expenseRatio > 1) {
				expenseRatio = 1;
			}
			consumptionSeek.setmMiddleLength(expenseRatio);
		}
	}

	/**
	 * Shows a previous record as hints, so the fields stay empty and must be typed in. The oil
	 * type is the exception and is set as real text; keeping feeData carries the cached oilType
	 * into the next save.
	 */
	protected void showHints(CarFeeNewItemData feeData) {
		if (feeData != null) {
			this.feeData = feeData;
			mileageInput.setHint(feeData.mileage + "");
			oilTypeView.setText(feeData.oilName);
			oilPriceInput.setHint(feeData.oilPrice + "");
			moneyInput.setHint(feeData.totalMoney + "");
			fuelChargeInput.setHint(feeData.fuelCharge + "");
			addressText.setHint(feeData.addressName);
			remarkInput.setHint(feeData.remark);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Index 0 is the car id later used by handleFuelResult, and index 4 is its tank capacity.
		// A list with fewer than five entries leaves carId null and the capacity at its default.
		ArrayList<String> readCar = UserPrefs.getInstance().getCarInfo();
		if (readCar != null && readCar.size() > 4) {
			carId = readCar.get(0);
			int ln = 0;
			try {
				ln = Integer.parseInt(readCar.get(4));
			} catch (Exception e) {
			}
			// An unparseable or zero capacity keeps the current default.
			if (ln != 0) {
				defaultFuel = ln + "";
			}
		}
		fuelView.setText(defaultFuel);
		/** 如果没被继承父类方法传数据，再去读缓存 */
		if (feeData == null) {
			feeData = loadCachedData();
			if (feeData == null) {
				feeData = new CarFeeNewItemData();
			} else {
				showHints(feeData);
			}
		} else {
			fillFields(feeData);
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * Takes effect only if called before onActivityCreated, which decides between filling the
	 * fields and showing hints.
	 */
	public void setData(CarFeeNewItemData feeData) {
		this.feeData = feeData;
	}

	/**
	 * Validates in screen order and stops at the first bad row, shaking it and returning null. On
	 * success it fills feeData, caches it through saveFee and returns it. A blank or non-positive
	 * price, money or charge is first derived from the other two through calculateFromFocus before
	 * the row counts as failed.
	 */
	public CarFeeNewItemData collectData() {
		if (TextUtils.isEmpty(dateText.getText().toString())) {
			ActivityUtil.shakeView(timeRow);
			return null;
		}
		feeData.date = dateText.getText().toString();
		String mileageStr = mileageInput.getText().toString();
		// isNegativeInt also rejects non-integer text, so "12.5" shakes the mileage row.
		if (TextUtils.isEmpty(mileageStr) || this.isNegativeInt(mileageStr)) {
			ActivityUtil.shakeView(mileageRow);
			return null;
		} else {
			try {
				feeData.mileage = Integer.parseInt(mileageStr);
			} catch (Exception e) {
				feeData.mileage = 0;
			}
		}
		if (TextUtils.isEmpty(oilTypeView.getText().toString())) {
			ActivityUtil.shakeView(oilTypeRow);
			return null;
		}// 开始油单价
		String priceStr = oilPriceInput.getText().toString();
		if (TextUtils.isEmpty(priceStr) || isNotPositive(priceStr)) {
			if (!calculateFromFocus(oilPriceInput)) {
				ActivityUtil.shakeView(oilPriceRow);
				return null;
			}
			priceStr = oilPriceInput.getText().toString();
		}
		// This text either passed isNotPositive as a positive number or was just written by
		// formatMoney.
		feeData.oilPrice = Float.parseFloat(priceStr);// 油单价

		String totalMoStr = moneyInput.getText().toString();
		if (TextUtils.isEmpty(totalMoStr) || isNotPositive(totalMoStr)) {
			if (!calculateFromFocus(moneyInput)) {
				ActivityUtil.shakeView(moneyRow);
				return null;
			}
			totalMoStr = moneyInput.getText().toString();
		}
		feeData.totalMoney = Float.parseFloat(totalMoStr);// 记录总金额
		
		String chargeStr = fuelChargeInput.getText().toString();
		if (TextUtils.isEmpty(chargeStr) || isNotPositive(chargeStr)) {
			if (!calculateFromFocus(fuelChargeInput)) {
				ActivityUtil.shakeView(fuelChargeRow);
				return null;
			}
			chargeStr = fuelChargeInput.getText().toString();
		}
		feeData.fuelCharge = Float.parseFloat(chargeStr);// 加油量

		// 这里调用一次计算，检查用户输入的单价和金额与油量是否对应
		if (hasPriceMismatch()) {
			// A mismatch has already rewritten the price and cleared the charge, so the save is
			// abandoned.
			return null;
		}

		// 油箱容量
		float fuel = 60f;
		// Unparseable capacity text falls back to 60.
		try {
			fuel = Float.parseFloat(fuelView.getText().toString());
		} catch (Exception e) {
		}

		feeData.tankage = fuel;

		// The seek's low offset divided by 100 is stored as the remaining fraction, the same
		// scaling AmountTextWatcher uses.
		feeData.fuelLeft = consumptionSeek.getmOffsetLow() / 100.f;
		feeData.addressName = addressText.getText().toString();
		feeData.remark = remarkInput.getText().toString();
		saveFee(feeData);
		return feeData;
	}

	/**
	 * Zero, negative, empty and non-numeric text all count as not positive.
	 */
	private boolean isNotPositive(String in) {

		try {
			if (Double.parseDouble(in) > 0)
				return false;
			else
				return true;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Text that is not a plain integer also counts as negative here.
	 */
	private boolean isNegativeInt(String in) {
		try {
			if (Integer.parseInt(in) < 0)
				return true;
			else
				return false;
		} catch (Exception e) {
			return true;
		}
	}

	/** 获得焦点时，由另外两个文本框的值计算该文本框的值 */
	private class FieldFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Only gaining focus derives a value; leaving the field does nothing.
			if (!hasFocus) {
				return;
			}
			calculateFromFocus(view);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == timeRow) {
			// feeData is non-null by now because onActivityCreated creates it.
			BirthdayPickerPopup.show(activity, new DateSetListener(this),
					feeData.date);
		} else if (view == moneyRow) {
			ActivityUtil.focusView(activity, moneyInput);
		} else if (view == oilTypeRow) {
			// Passes the current oil selection, or null when none has been chosen yet.
			CommActivity.startOilPage(activity, REQUEST_CHOOSE_OIL, buildOilNameItem());
		} else if (view == oilPriceRow) {
			ActivityUtil.focusView(activity, oilPriceInput);
		} else if (view == mileageRow) {
			ActivityUtil.focusView(activity, mileageInput);
		} else if (view == fuelChargeRow) {
			ActivityUtil.focusView(activity, fuelChargeInput);
		} else if (view == remarkRow) {
			ActivityUtil.focusView(activity, remarkInput);
		} else if (view == fuelRow) {
			// Opens the capacity editor with the current value; the answer comes back under
			// REQUEST_FUEL_LEVEL.
			CommActivity.startEditFuel(activity, defaultFuel, REQUEST_FUEL_LEVEL);
		} else if (view == addressRow) {
			// Request code 1 is the address case in onActivityResult.
			BaiduAddressActivity.startForResult(activity, 1);
		}
	}
	
	private OilNameItem buildOilNameItem() {
		if(feeData.oilType == null) {
			return null;
		}
		OilNameItem item = new OilNameItem();
		item.id = feeData.oilType;
		return item;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// The result code is not checked; any returned intent is handled according to its request
		// code.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 1: {
			String result = data.getStringExtra("address");
			addressText.setText(result);
			break;
		}

		case REQUEST_CHOOSE_OIL:
			handleOilChoice(data);
			break;
		case REQUEST_FUEL_LEVEL:
			handleFuelResult(data);
			break;
		default:
			break;
		}
	}

	private void handleFuelResult(Intent data) {
		// The capacity arrives under the extra key "oldFule". defaultFuel is set before the view
		// text so the watcher sees the new value.
		final String result = data.getStringExtra("oldFule");
		if (result != null) {
			defaultFuel = result;
			fuelView.setText(defaultFuel);
			// Only a positive capacity is persisted. The car matching carId gets the new value in
			// the database, and the saved car info is rewritten from it, so the next
			// onActivityCreated reads it back.
			if (!isNotPositive(result)) {

				CarDataManager store = CarDataManager.open(activity);
				CarInfo car = findCarById(store, carId);
				if (car != null) {
					car.fuelTankCapacity = defaultFuel;
					store.updateCar(car);
					CarBean nowMainCar = store.toCarBean(car);
					UserPrefs.getInstance().saveCarInfo(nowMainCar.carId,
							nowMainCar.seriesName, nowMainCar.carNo,
							nowMainCar.seriesPic, nowMainCar.tankage,
							nowMainCar.carTypeId);
				}
			}
		}
	}

	/**
	 * Returns the first car whose model equals carId, or null when the list is null or has no
	 * match; TextUtils.equals treats two nulls as equal.
	 */
	private CarInfo findCarById(CarDataManager store, String carId) {
		List<CarInfo> carList = store.getAllCars();
		if (carList != null) {
			for (int i = 0; i < carList.size(); i++) {
				CarInfo b = carList.get(i);
				if (TextUtils.equals(b.getModel(), carId)) {
					return b;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	private void handleOilChoice(Intent data) {
		OilNameItem nameItem = data.getParcelableExtra("chooseItem");
		if (nameItem != null) {
			oilTypeView.setText(nameItem.name);
			// Both the id and the name are kept in feeData; the id is what buildOilNameItem sends
			// back to the chooser.
			feeData.oilType = nameItem.id;
			feeData.oilName = nameItem.name;
		}
	}

	/**
	 * 把数量四舍五入为2位小数，并去掉末尾无用的零
	 */
	public static String formatMoney(double money) {
		// new BigDecimal(double) takes the exact binary value before rounding half-up to two
		// places, so 300 / 41 becomes 7.32.
		BigDecimal bd = new BigDecimal(money);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return trimZeros(bd.toString());
	}

	/**
	 * Uses the same rounding as formatMoney but returns a double for the numeric comparisons in
	 * hasPriceMismatch.
	 */
	public static double roundTwo(double in) {
		BigDecimal bd = new BigDecimal(in);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}

	public static String trimZeros(String str) {
		// The dot check keeps integers such as "300" intact, while "7.50" becomes "7.5" and
		// "300.00" becomes "300".
		if (str.indexOf(".") > 0) {
			str = str.replaceAll("0+?$", "");// 去掉无用的零
			str = str.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
		}
		return str;
	}

	private double parseDoubleOrZero(String input) {
		// Maps empty, non-numeric, zero and negative text to 0, so callers treat all of these as
		// missing.
		return isNotPositive(input) ? 0 : Double.parseDouble(input);
	}

	private void saveFee(CarFeeNewItemData fee) {
		// The cached record is what onActivityCreated later shows as hints.
		UserPrefs.getInstance().saveLastConsumption(fee);
	}

	private CarFeeNewItemData loadCachedData() {
		return UserPrefs.getInstance().getLastConsumption();
	}

}
