/*
 * Turns the repair form into a page that can be saved: the form view sits in a scroll view inside
 * a page frame whose right-side text triggers saveFee. saveFee checks the date and numbers, fills
 * a Fee, converts it to a FeeEntity, and sends the record as a one-item JSON fees array while the
 * loading dialog shows. It uses the add URL, or the update URL when isEdit is set.
 * UpkeepSaveCallback then dismisses the dialog, stores the entity in feeStore and calls
 * finishWithResult; when the server answers with a code other than 200, the page stays open.
 */
package com.zalremex.ui.note.upkeep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent;
import de.greenrobot.event.EventBus;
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

/**
 * 纯粹的维修添加页面
 */
public class UpkeepAddFragment extends UpkeepFormFragment {

	/**
	 * 是否为编辑模式
	 */
	boolean isEdit;
	/**
	 * 与服务器交互时的等待进度框
	 */
	LoadingDialog loadingDialog;
	/**
	 * Local fee store, opened in onCreate; UpkeepSaveCallback writes the entity here after the
	 * server replies or the request fails.
	 */
	CarDataManager feeStore;
	private PageViewManager pageHelper;

	/**
	 * 发送费用变化事件，并带结果关闭页面
	 */
	final void finishWithResult() {
		EventBus.getDefault().post(new FeeChangedEvent());

		Intent data = new Intent();
		activity.setResult(Activity.RESULT_OK, data);
		activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
		activity.finish();

	}

	void saveFee(CarFeeNewItemData dto) {
		if (dto != null) {

			Fee fee = new Fee();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				boolean flag = false;
				// Dates holding the year character are parsed with the Chinese pattern and then
				// rewritten as yyyy-MM-dd, so addDate and the JSON date both use the dash form.
				if (dto.date.contains("年")) {
					sdf = new SimpleDateFormat("yyyy年MM月dd日");
					flag = true;
				}
				date = sdf.parse(dto.date);
				fee.setFeeDate(date);
				if (flag) {
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					dto.date = sdf.format(date);
				}
				fee.setAddDate(dto.date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A fee dated after currentTime() is refused with a toast, and nothing is sent.
			if (CommonUtils.compareDates(date, currentTime()) > 0) {
				showToast("您不能添加大于当前时间的费用哦");
			} else {
				try {
					fee.setFeeSum(dto.totalMoneyDecimal());
				} catch (NumberFormatException e) {
					showToast("请输入正确的维修费用...");
					return;
				}
				try {
					fee.setMileage(new BigDecimal(dto.mileage));
				} catch (NumberFormatException e) {
					showToast("请输入正确的里程数...");
					return;
				}
				// The first entry of the stored car info is used as the car id, and it is also
				// sent as car_id below.
				int carId = Integer.parseInt(UserPrefs.getInstance().getCarInfo().get(0));
				// Type 4 matches the datatype value sent in the JSON.
				fee.setFeeType(4);
				fee.setFeeName("维修费用");
				fee.setCarId(carId);
				String uid = UserPrefs.getInstance().getUid();
				fee.setUid(uid);

				fee.setCurrentAddress(dto.addressName);
				fee.setRemark1(dto.upkeepItems);

				fee.setRemark(dto.remark);

				try {
					// In edit mode the record id goes into the violation id, and the local id
					// comes from feeStore.countFees for that record.
					if (isEdit) {
						fee.setViolationId(Integer.parseInt(dto.recordId));
						fee.setId(feeStore.countFees(dto.recordId));

					}
					// The entity is built before the request and handed to the callback, which
					// saves it locally on success or failure.
					FeeEntity entity = FeeConverter.toEntity(fee);

					RequestParams params = new RequestParams();
					params.put("uid", uid);
					params.put("sid", UserPrefs.getInstance().getSidmEditor());

					JSONObject json = new JSONObject();
					ArrayList<String> carInfo = UserPrefs.getInstance().getCarInfo();

					json.put("car_id", carInfo.get(0));
					json.put("cartype_id", carInfo.get(5));
					json.put("remark", fee.getRemark());

					// 转换日期格式
					json.put("date", StringUtils.normalizeDate(dto.date));

					// An id is added whenever recordId is non-empty, even when isEdit is false.
					if (!StringUtils.isEmpty(dto.recordId)) {
						// 如果是进行编辑，需要记录id
						json.put("id", dto.recordId);
					}
					json.put("address_name", dto.addressName);
					json.put("datatype", 4);
					json.put("money", dto.totalMoney);
					json.put("mileage", dto.mileage);
					json.put("upKeepItems", dto.upkeepItems);

					JSONArray array = new JSONArray();
					array.put(json);

					params.put("fees", array);

					String url = ExpensesUrls.newSetExpensesUrl();
					String msg = getString(R.string.cm10_note_adding);
					// Edit mode switches to the update URL; the dialog message stays the adding
					// text.
					if (isEdit) {
						url = ExpensesUrls.updateExpensesUrl();
					}
					loadingDialog.show(new CancelRunnable(this), msg);
					// The callback is built with toast set to false and receives the entity it
					// will store.
					ApiClient.getInstance().get(url, params, new UpkeepSaveCallback(this, false, entity));

				} catch (DatabaseException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					showToast("保存失败，请稍后重试");
				}

			}

		}
	}

	public static UpkeepAddFragment newInstance(Bundle args) {
		UpkeepAddFragment fragment = new UpkeepAddFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate must run first because it sets activity, which is used here to open the
		// store and the dialog.
		feeStore = CarDataManager.open(activity);
		Bundle args = getArguments();
		if (args != null) {
			// saveFee shows this dialog, which is created only when arguments are present.
			loadingDialog = LoadingDialog.create(activity);
			CarFeeNewItemData data = args.getParcelable(DATA_ID);
			// isEdit defaults to false; setFeeData runs before the views exist, and the fields are
			// filled later in onActivityCreated.
			isEdit = args.getBoolean("isEdit", false);
			if (data != null) {
				setFeeData(data);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageHelper = PageViewManager.create(activity, inflater, container);
		ScrollView scroll = new ScrollView(activity);
		scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		scroll.setBackgroundResource(R.color.white);
		scroll.setVerticalScrollBarEnabled(false);
		// The form view is inflated against the page's content group but added to the scroll view,
		// which becomes the page content.
		scroll.addView(super.onCreateView(inflater, pageHelper.getContentGroup(), savedInstanceState));
		pageHelper.setContentView(scroll);
		return pageHelper.getRootView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pageHelper.setTitle(R.string.cm10_upkeep);
		pageHelper.setRightTextRes(R.string.cm20_fee_add, new SaveClickListener(this));
		pageHelper.showBackButton(activity);
	}

}
