/*
 * Add and edit page for a fuel record, built on ConsumptionFragment. onCreate reads the record and
 * edit flag from the arguments, and onCreateView wraps the inherited form in a scroll view inside
 * a titled frame. uploadFee turns collected data into a Fee, validates it and sends it to the
 * server as a one-element JSON array. The edit flag picks the new or update endpoint, and the
 * loading dialog is shown before the request.
 */
package com.zalremex.ui.note.consumption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.loopj.android.http.RequestParams;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.Fee;
import com.zalremex.database.FeeConverter;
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

public class FeeAddFragment extends ConsumptionFragment {

	public static FeeAddFragment withArguments(Bundle arg) {
		FeeAddFragment fragment = new FeeAddFragment();
		fragment.setArguments(arg);
		return fragment;
	}

	private PageViewManager frame;
	private String dataId;
	boolean isEditMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// feeStore and progressDialog are created here, before any view exists.
		feeStore = CarDataManager.open(activity);
		progressDialog = LoadingDialog.create(activity);
		Bundle arg = getArguments();
		if (arg != null) {
			// The argument under DATA_ID_KEY is the whole record. Its recordId decides whether
			// onActivityCreated refills the fields, while the separate "isEdit" flag decides the
			// endpoint and whether ids are set on the Fee.
			CarFeeNewItemData data = arg.getParcelable(DATA_ID_KEY);
			if (data == null) {
				dataId = null;
				isEditMode = false;
			} else {
				dataId = data.recordId;
				isEditMode = arg.getBoolean("isEdit", false);
			}
			// Called before the parent's onActivityCreated, so that it fills the fields instead of
			// showing cached hints.
			setData(data);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		frame = PageViewManager.create(activity, inflater, container);
		ScrollView sv = new ScrollView(activity);
		sv.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		sv.setBackgroundResource(R.color.white);
		sv.setVerticalScrollBarEnabled(false);
		// The parent inflates its layout against the frame's content group without attaching it;
		// the scroll view then becomes the frame's content.
		View content = super.onCreateView(inflater, frame.getContentGroup(),
				savedInstanceState);
		sv.addView(content);
		frame.setContentView(sv);
		return frame.getRootView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		frame.setTitle(R.string.cm10_oil_wear);
		frame.setRightTextRes(R.string.cm20_fee_add, new EditButtonListener(
				this));
		frame.showBackButton(activity);

		// The parent call already filled the fields for passed data. This pass shows the loading
		// state, which the fillFields override immediately replaces with the content.
		if (!TextUtils.isEmpty(dataId)) {// 编辑已有记录时填充数据
			frame.showLoading();
			fillFields(feeData);
		}
	}

	@Override
	protected void fillFields(CarFeeNewItemData feeData) {
		// Every fill, including the one from the parent's onActivityCreated, switches the frame to
		// its content.
		frame.showContent();
		super.fillFields(feeData);
	}

	LoadingDialog progressDialog;
	CarDataManager feeStore;

	/**
	 * 关闭本页并返回结果
	 */
	final void closePage() {
		// Posts a fee-changed event, returns RESULT_OK with an empty intent, and finishes the host
		// activity with a roll-down animation.
		de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.overridePendingTransition(R.anim.still_when_down,
				R.anim.roll_down);
		activity.finish();
	}

	/**
	 * 保存录入的加油费用
	 */
	void uploadFee(CarFeeNewItemData data) {
		// collectData returns null on a validation failure; nothing is sent then.
		if (data == null) {
			return;
		}

		int carId = 0;
		try {
			// The saved car id must parse as an integer; otherwise the user is told to reselect
			// the car and nothing is sent.
			carId = Integer.parseInt(UserPrefs.getInstance().getCarInfo()
					.get(0));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			this.showToast("添加油耗费用失败，请在车辆管理页面重新选择车辆系列");
			return;
		}
		Fee fee = new Fee();
		boolean noYear = true;
		Date date = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// A date containing 年 is parsed with the character pattern and then rewritten as
			// yyyy-MM-dd, so the rest of the upload sees one form. Any other text must already be
			// yyyy-MM-dd.
			if (data.date.contains("年")) {
				noYear = true;
				format = new SimpleDateFormat("yyyy年MM月dd日");
			} else {
				noYear = false;
			}
			date = format.parse(data.date);
			fee.setFeeDate(date);
			if (noYear) {
				format = new SimpleDateFormat("yyyy-MM-dd");
				data.date = format.format(date);
			}
			fee.setAddDate(data.date);
		} catch (ParseException e) {
			e.printStackTrace();
			this.showToast("请选择正确的日期...");
			return;
		}
		// Dates after the present are rejected.
		if (CommonUtils.compareDates(date, now()) > 0) {
			this.showToast("您不能添加大于当前时间的费用哦");
			return;
		}

		try {
			fee.setMileage(new BigDecimal(data.mileage));
		} catch (NumberFormatException e) {
			this.showToast("请输入正确的里程数...");
			return;
		}
		// The amount throws only for NaN or infinite values.
		try {
			fee.setFeeSum(data.totalMoneyDecimal());
		} catch (NumberFormatException e) {
			this.showToast("请输入正确的加油金额...");
			return;
		}
		try {
			fee.setPrice(String.valueOf(data.oilPrice));
		} catch (NumberFormatException e) {
			this.showToast("请输入正确的油价...");
			return;
		}
		// A charge larger than the tank capacity is rejected.
		if (data.tankage < data.fuelCharge) {
			this.showToast("请输入正确的加油量...");
			return;
		}
		String uid = UserPrefs.getInstance().getUid();
		fee.setUid(uid);
		fee.setFeeType(1);
		fee.setFeeName("油耗费用");
		fee.setCarId(carId);
		fee.setFeeDate(date);
		fee.setYouliang(new BigDecimal(data.fuelCharge));
		fee.setOilLabel(data.oilName);
		fee.setRemark1(data.oilType);

		fee.setFuel(new BigDecimal((data.tankage)));

		fee.setRemainingOil(new BigDecimal((data.fuelLeft)));

		fee.setRemark(data.remark);

		fee.setCurrentAddress(data.addressName);

		try {
			fee.setCarId(carId);
			if (isEditMode) {
				// In edit mode recordId must parse as an int. A failure lands in the generic catch
				// below, which prints the stack trace and shows a toast, and no request is sent.
				int violationId = Integer.parseInt(data.recordId);
				fee.setViolationId(violationId);
				fee.setId(FeeConverter.parseId(data.recordId));
			}
			// The entity is built before the request and handed to FeeSaveCallback.
			FeeEntity nfee = FeeConverter.toEntity(fee);
			RequestParams param = new RequestParams();

			param.put("uid", uid);
			param.put("sid", UserPrefs.getInstance().getSidmEditor());

			JSONObject json = new JSONObject();
			ArrayList<String> carInfo = UserPrefs.getInstance().getCarInfo();
			json.put("car_id", carInfo.get(0));
			// Index 5 of the saved car info is the car type id. A shorter list throws, which ends
			// in the generic catch below.
			json.put("cartype_id", carInfo.get(5));
			json.put("remark", fee.getRemark());
			json.put("date", StringUtils.formatDate(data.date));
			// An id is sent whenever the record has one, even outside edit mode.
			if (!StringUtils.isEmpty(data.recordId)) {
				json.put("id", data.recordId);
			}
			json.put("mileage", data.mileage);
			json.put("address_name", data.addressName);
			json.put("datatype", 1);
			json.put("money", data.totalMoney);
			json.put("oilPrice", data.oilPrice);
			json.put("oilType", data.oilType);
			json.put("oilname", data.oilName);
			json.put("fuelCharge", data.fuelCharge);
			json.put("tankage", data.tankage);
			json.put("fuel_left", data.fuelLeft);
			JSONArray array = new JSONArray();
			array.put(json);
			
			param.put("fees", array);

			String requestUrl = ExpensesUrls.newSetExpensesUrl();
			final String loadingTip = getString(R.string.cm10_note_adding);
			if (isEditMode) {
				requestUrl = ExpensesUrls.updateExpensesUrl();
			}
			progressDialog.show(new EmptyEditRunnable(this), loadingTip);

			// The request goes out as a GET with the fees array as a parameter, and the dialog
			// shown just before it stays up while it runs.
			ApiClient.getInstance().get(requestUrl, param,
					new FeeSaveCallback(this, false, nfee));

		} catch (DatabaseException nr) {

			nr.printStackTrace();
			this.showToast(nr.getMessage());

		} catch (Exception e) {

			e.printStackTrace();
			this.showToast("添加油耗费用失败");

		}

	}
}
