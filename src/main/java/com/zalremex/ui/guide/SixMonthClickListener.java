package com.zalremex.ui.guide;

import android.view.View;

class SixMonthClickListener implements View.OnClickListener {
	final CarStatisticsFragment f;

	SixMonthClickListener(CarStatisticsFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(View v) {
		// Tab index and pager page must stay equal; page 1 is six months.
		f.selectTab(1);
		f.adPager.setCurrentItem(1);
	}
}
