/*
 * Shows a car's cost and fuel totals and a pager of consumption charts, one page per period. Each
 * onResume calls loadData, which computes statistics for selectedCarId through CarFeeCalculator
 * and passes them to showFeeData. showFeeData fills the text views, builds or refreshes the pager
 * adapter and re-highlights the selected tab. The three period buttons, the pager listener and
 * selectTab all share selectedTab, so the highlighted button and the current page stay aligned.
 * showFeeData writes to views looked up in onCreateView, and onActivityCreated sets selectedCarId
 * and the share button before the first load.
 */
package com.zalremex.ui.guide;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.carfee.CarFeeStatistics;
import com.zalremex.net.request.CarFeeApi;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.view.MyImageView;
import com.zalremex.view.MyViewPager;
import com.zalremex.view.StatisticsViews;
import com.zalremex.view.specil.CirclePageIndicator;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public class CarStatisticsFragment extends BaseFragment {

	private TextView totalFeeView = null;
	private TextView monthFeeView = null;
	private TextView monthAverageFeeView = null;
	private TextView totalOilView = null;
	private TextView totalOilFeeView = null;
	private TextView averageConsumptionView = null;
	private TextView averageOilFeeView = null;
	private TextView totalVehicleView = null;
	private TextView maintenanceView = null;
	private TextView insuranceView = null;
	private TextView upkeepFeeView = null;
	private TextView totalParkView = null;
	private TextView totalPeccancyView = null;
	private TextView totalPassView = null;
	private TextView totalDangerView = null;

	private CarFeeApi statisticsRequest;
	MyFragmentActivity hostActivity;
	MyViewPager adPager;
	private CirclePageIndicator adIndicator;
	private GuidePageAdapter adapter;

	private PageViewManager pageViewManager;

	private StatisticsViews statisticsView;
	private View nearButton;
	private View sixMonthButton;
	private View oneYearButton;

	/**
	 * Index of the highlighted period: 0 is near, 1 is six months and 2 is one year. It is kept
	 * across reloads so that showFeeData returns to the same page.
	 */
	private int selectedTab = 0;
	/**
	 * Set in onActivityCreated. It is empty unless more than one car info entry is stored.
	 */
	private String selectedCarId;

	private Handler handler = new StatisticsHandler(this);

	public static CarStatisticsFragment newInstance() {
		return new CarStatisticsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept in a field because the share listener and the handler reach the activity through
		// it.
		hostActivity = getMyActivity();

		hostActivity.keepKeyboardHidden();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// PageViewManager supplies the page frame with a title bar. The statistics layout goes
		// into its content group, and the frame's root is the view this method returns.
		pageViewManager = PageViewManager.create(getMyActivity(), inflater, container);
		ViewGroup main = pageViewManager.getContentGroup();

		// With attachToRoot set to true, inflate returns the content group itself, so the lookups
		// below search inside that group.
		View rootView = inflater.inflate(R.layout.cm10_car_statistics, main, true);

		statisticsView = (StatisticsViews) rootView.findViewById(R.id.cm10_statistics_table);
		initStatisticsViews(rootView);

		initAdViews(rootView);

		return pageViewManager.getRootView();
	}

	private void initAdViews(View rootView) {
		adPager = (MyViewPager) rootView.findViewById(R.id.cm10_viewPager_ad);
		adPager.setScanScroll(true);

		adIndicator = (CirclePageIndicator) rootView.findViewById(R.id.cm10_viewPager_ad_choose_indicator);

		nearButton = rootView.findViewById(R.id.cm10_statistics_near);
		// Each period button selects its tab and moves the pager to the same index.
		nearButton.setOnClickListener(new NearClickListener(this));

		sixMonthButton = rootView.findViewById(R.id.cm10_statistics_six_month);
		sixMonthButton.setOnClickListener(new SixMonthClickListener(this));

		oneYearButton = rootView.findViewById(R.id.cm10_statistics_1_year);
		oneYearButton.setOnClickListener(new OneYearClickListener(this));
	}

	private void initStatisticsViews(View rootView) {

		totalFeeView = (TextView) rootView.findViewById(R.id.cm10_totalFee);
		monthFeeView = (TextView) rootView.findViewById(R.id.cm10_monthFee);
		monthAverageFeeView = (TextView) rootView.findViewById(R.id.cm10_monthAverageFee);
		totalOilView = (TextView) rootView.findViewById(R.id.cm10_totalOil);
		totalOilFeeView = (TextView) rootView.findViewById(R.id.cm10_totalOilFee);
		averageConsumptionView = (TextView) rootView.findViewById(R.id.cm10_averageConsumption);
		averageOilFeeView = (TextView) rootView.findViewById(R.id.cm10_averageOilFee);
		totalVehicleView = (TextView) rootView.findViewById(R.id.cm10_total_totalVehicle);
		maintenanceView = (TextView) rootView.findViewById(R.id.cm10_total_maintenance);
		insuranceView = (TextView) rootView.findViewById(R.id.cm10_total_insurance);
		upkeepFeeView = (TextView) rootView.findViewById(R.id.cm10_total_upkeepFee);
		totalParkView = (TextView) rootView.findViewById(R.id.cm10_total_totalPark);
		totalPeccancyView = (TextView) rootView.findViewById(R.id.cm10_total_totalPeccancy);
		totalPassView = (TextView) rootView.findViewById(R.id.cm10_total_totalPass);
		totalDangerView = (TextView) rootView.findViewById(R.id.cm10_total_totalDange);
	}

	/**
	 * Called by loadData and by StatisticsHandler, and it expects every view from onCreateView to
	 * be bound. Each value is formatted into its unit string resource.
	 */
	void showFeeData(CarFeeStatistics resultObject) {
		totalFeeView.setText(String.format(getResources().getString(R.string.cm10_consumption_all), resultObject.totalFee));
		monthFeeView.setText(String.format(getResources().getString(R.string.cm10_cost_month), resultObject.monthFee));
		monthAverageFeeView.setText(String.format(getResources().getString(R.string.cm10_cost_average),
				resultObject.monthAverageFee));
		totalOilView.setText(String.format(getResources().getString(R.string.cm10_unit_litre), resultObject.totalOil));

		totalOilFeeView.setText(String.format(getResources().getString(R.string.cm10_unit_yuan), resultObject.totalOilFee));
		// averageConsumption is a string. A negative value shows a red warning text instead of a
		// figure, and a null or non-numeric value makes this line throw; when the call comes from
		// loadData, that exception is caught and printed there.
		if (Float.parseFloat(resultObject.averageConsumption) >= 0) {
			averageConsumptionView.setText(String.format(getResources().getString(R.string.cm10_unit_litre),
					resultObject.averageConsumption));
		} else {
			SpannableString text = new SpannableString("数据有误");
			// The span runs from 0 to 4, the full length of the text, so the whole message is red.
			text.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			averageConsumptionView.setText(text);
		}
		averageOilFeeView
				.setText(String.format(getResources().getString(R.string.cm10_yuan_every_km), resultObject.averageOilFee));
		totalVehicleView.setText(String.format(getResources().getString(R.string.cm10_unit_yuan), resultObject.totalVehicle));
		maintenanceView.setText(String.format(getResources().getString(R.string.cm10_unit_yuan), resultObject.totalMaintenance));
		insuranceView.setText(String.format(getResources().getString(R.string.cm10_unit_yuan), resultObject.totalInsurance));
		upkeepFeeView.setText(String.format(getResources().getString(R.string.cm10_unit_yuan), resultObject.totalUpkeepFee));
		totalParkView.setText(String.format(getResources().getString(R.string.cm10_unit_yuan), resultObject.totalPark));
		totalPeccancyView.setText(String.format(getResources().getString(R.string.cm10_unit_yuan), resultObject.totalPeccancy));
		totalPassView.setText(String.format(getResources().getString(R.string.cm10_unit_yuan), resultObject.totalPass));
		totalDangerView.setText(String.format(getResources().getString(R.string.cm10_unit_yuan), resultObject.totalDanger));

		// The adapter is created only on the first load. Later loads only replace its items, so
		// the pager and indicator stay bound to the same adapter.
		if (adapter == null) {
			adapter = new GuidePageAdapter(hostActivity);
			adapter.setItems(resultObject.consumptionList);
			adPager.setAdapter(adapter);
			adIndicator.setViewPager(adPager);
		} else {
			adapter.setItems(resultObject.consumptionList);
			adapter.notifyDataSetChanged();
		}

		// Reapplies the remembered tab after new data arrives. For example, if one year (2) was
		// picked before a reload, that button is highlighted again and the pager moves back to
		// page 2.
		selectTab(selectedTab);
		// The indicator count must match the number of pages just given to the adapter.
		adIndicator.setCount(resultObject.consumptionList.size());
		adPager.setCurrentItem(selectedTab);
		// A new listener is attached on every load, and page selection then goes through
		// selectTab.
		adIndicator.setOnPageChangeListener(new AdPageChangeListener(this));

	}

	/**
	 * Clears all three buttons and then selects the one for position. Any other position leaves no
	 * button selected but is still stored.
	 */
	void selectTab(int position) {
		selectedTab = position;

		nearButton.setSelected(false);
		oneYearButton.setSelected(false);
		sixMonthButton.setSelected(false);

		switch (position) {
		case 0:
			nearButton.setSelected(true);
			break;
		case 1:
			sixMonthButton.setSelected(true);
			break;
		case 2:
			oneYearButton.setSelected(true);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pageViewManager.setTitle(R.string.cm10_cost_statistics);
		pageViewManager.showBackButton(getMyActivity());

		statisticsRequest = new CarFeeApi(hostActivity);
		
		// The share icon in the title bar captures the content area as a bitmap when tapped.
		MyImageView dddd = new MyImageView(hostActivity);
		dddd.setImageResource((R.drawable.cm20_share));
		pageViewManager.setRightView(dddd, new ShareClickListener(this));

		// Uses the first stored entry only when the list holds more than one; with a null list, an
		// empty list or a single entry, the id stays empty.
		ArrayList<String> carInfo = UserPrefs.getInstance().getCarInfo();
		if (carInfo != null && carInfo.size() > 1) {
			selectedCarId = UserPrefs.getInstance().getCarInfo().get(0);
		} else {
			selectedCarId = "";
		}
	}

	/**
	 * Enables and builds the content group's drawing cache and returns it. The result can be null,
	 * which ShareClickListener checks for.
	 */
	final Bitmap captureShareBitmap() {
		View main = pageViewManager.getContentGroup();
		main.setDrawingCacheEnabled(true);
		main.buildDrawingCache();
		return main.getDrawingCache();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputes on every resume, so changes made on other screens show when the user comes
		// back.
		loadData();
	}

	@Override
	public void releaseResources() {
	}

	private void loadData() {
		// Any failure, including a parse error inside showFeeData, is printed and leaves the views
		// as they were.
		try {

			CarFeeStatistics fee = CarFeeCalculator.calculate(selectedCarId);
			showFeeData(fee);

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

}
