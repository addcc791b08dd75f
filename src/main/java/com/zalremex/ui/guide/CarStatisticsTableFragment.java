/*
 * Shows one consumption period as a chart with its start and end time and mileage, or shows an
 * error page or an add-records page instead. The item arrives through fragment arguments or
 * through setItem, and refreshViews decides what to display from it. refreshViews does nothing
 * until both the item and the views exist, which is why onActivityCreated calls it again.
 */
package com.zalremex.ui.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.carfee.ConsumptionItem;
import com.zalremex.view.StatisticsViews;
import com.zalremex.youhao.R;

public class CarStatisticsTableFragment extends BaseFragment {
	private static final String TAG = "CarStatisticsTableFragment";

	private StatisticsViews statisticsView;
	/**
	 * Package-visible, like startKmView and item, so that MileageSelectListener can update the
	 * start labels as the chart changes.
	 */
	TextView startTimeView;
	private TextView endTimeView;
	TextView startKmView;
	private TextView endKmView;
	private TextView checkMsgView;
	ConsumptionItem item;
	private View checkButton;
	private View addButton;
	private View errorPage;
	private View addPage;

	public CarStatisticsTableFragment() {

	}

	public static CarStatisticsTableFragment newInstance(ConsumptionItem item) {
		CarStatisticsTableFragment f = new CarStatisticsTableFragment();

		Bundle args = new Bundle();
		// TAG doubles as the argument key, and onCreate reads the item back under that same key.
		args.putParcelable(TAG, item);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			item = args.getParcelable(TAG);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false, so the container is used only for layout parameters and the
		// returned view is added later.
		View rootView = inflater.inflate(R.layout.cm10_car_statistics_table, container, false);

		statisticsView = (StatisticsViews) rootView.findViewById(R.id.cm10_statistics_table);
		startTimeView = (TextView) rootView.findViewById(R.id.cm10_statistics_start_time);
		endTimeView = (TextView) rootView.findViewById(R.id.cm10_statistics_end_time);
		startKmView = (TextView) rootView.findViewById(R.id.cm10_statistics_start_km);
		endKmView = (TextView) rootView.findViewById(R.id.cm10_statistics_end_km);
		checkMsgView = (TextView) rootView.findViewById(R.id.cm10_statistics_check_msg);

		checkButton = rootView.findViewById(R.id.cm10_statistics_check_buttom);

		checkButton.setOnClickListener(new CheckClickListener(this));

		errorPage = rootView.findViewById(R.id.cm10_statistics_error_page);

		addPage = rootView.findViewById(R.id.cm10_statistics_add_page);
		addButton = rootView.findViewById(R.id.cm10_statistics_add_buttom);
		addButton.setOnClickListener(new AddClickListener(this));

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		refreshViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Can run before the views exist. In that case refreshViews does nothing until
	 * onActivityCreated calls it again.
	 */
	public void setItem(ConsumptionItem item) {
		this.item = item;
		refreshViews();
	}

	/**
	 * Hides both overlay pages and empties the chart and labels, so no value from a previous item
	 * remains on screen.
	 */
	private void clearViews() {
		addPage.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);

		statisticsView.setData(0f, null);
		endTimeView.setText("");
		endKmView.setText("");
		startKmView.setText("");
		startTimeView.setText("");
	}

	public void refreshViews() {
		// addPage is still null before onCreateView, and setItem can arrive in that window.
		if (item == null || addPage == null) {
			return;
		}
		clearViews();

		// Cases are checked in order, so a non-empty errTime wins even when there are enough
		// records.
		if (!TextUtils.isEmpty(item.errTime)) {
			checkMsgView.setText(item.errTime);
			errorPage.setVisibility(View.VISIBLE);
		} else if (item.consumptionsNum < 2) {// 算不了的情况(至少需要两条数据)
			addPage.setVisibility(View.VISIBLE);
		} else {
			endTimeView.setText(item.endTime);
			endKmView.setText(String.format(getResources().getString(R.string.cm10_fee_currMileage_string), item.endMileage));

			// A dataType of 0 gives a bar chart, whose visible bar count drives the start labels
			// through MileageSelectListener. Any other value gives a line chart, with the start
			// labels taken from the first list entry.
			if (item.dataType == 0L) {// 计算单位
				statisticsView.setMode(StatisticsViews.Mode.RECT);
				statisticsView.setUpDataMaxHistogramListener(new MileageSelectListener(this));
			} else {
				statisticsView.setMode(StatisticsViews.Mode.BROKEN_LINE);

				String mileageText = getResources().getString(R.string.cm10_fee_currMileage_string);
				if (item.firstMileage != null && item.firstMileage.size() > 0) {
					startKmView.setText(String.format(mileageText, item.firstMileage.get(0)));
				}

				if (item.firstTime != null && item.firstTime.size() > 0) {
					startTimeView.setText(item.firstTime.get(0));
				}
			}

			// A null or non-numeric averageConsumption makes parseFloat throw here.
			statisticsView.setData(Float.parseFloat(item.averageConsumption), item.consumptions);
		}

	}

}
