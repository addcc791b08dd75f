package com.zalremex.ui.guide;

import com.zalremex.view.StatisticsViews;
import com.zalremex.youhao.R;

class MileageSelectListener implements StatisticsViews.OnBarCountListener {
	final CarStatisticsTableFragment f;

	MileageSelectListener(CarStatisticsTableFragment f) {
		this.f = f;
	}

	@Override
	public void onCountChanged(int cnt) {
		// index holds the list size, or -1 when the mileage list is null or empty.
		int index = f.item.firstMileage == null || f.item.firstMileage.size() < 1 ? -1 : f.item.firstMileage.size();

		// -1 表示没有数据
		if (index >= 0) {
			// Counts back cnt from the end: size 10 with cnt 3 gives 7, and cnt 10 or more gives
			// 0. timeList must be at least as long as mileageList.
			index = cnt < index ? index - cnt : 0;

			String finalS = String.format(f.getResources().getString(R.string.cm10_fee_currMileage_string),
					f.item.firstMileage.get(index));
			f.startKmView.setText(finalS);

			f.startTimeView.setText(f.item.firstTime.get(index));
		}
	}

}
