/*
 * Updates the table fragment's start mileage and start time labels when the bar chart reports its
 * bar count.
 */
package com.zalremex.ui.guide;

import com.zalremex.view.StatisticsViews;
import com.zalremex.youhao.R;

class MileageSelectListener implements StatisticsViews.OnBarCountListener {
	final CarStatisticsTableFragment fragment;

	MileageSelectListener(CarStatisticsTableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCountChanged(int cnt) {
		// The index counts back cnt entries from the list size. For example, a size of 10 and a
		// cnt of 3 give index 7, and a cnt at or above the size gives 0. A null or empty list
		// gives -1, and then nothing changes.
		int index = fragment.item.firstMileage == null || fragment.item.firstMileage.size() < 1 ? -1 : fragment.item.firstMileage.size();

		// -1 表示没有数据
		if (index >= 0) {
			index = cnt < index ? index - cnt : 0;

			String finalS = String.format(fragment.getResources().getString(R.string.cm10_fee_currMileage_string),
					fragment.item.firstMileage.get(index));
			fragment.startKmView.setText(finalS);

			fragment.startTimeView.setText(fragment.item.firstTime.get(index));
		}
	}

}
