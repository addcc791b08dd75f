package com.zalremex.ui.guide;

import android.view.View;

class OneYearClickListener implements View.OnClickListener {
	final CarStatisticsFragment f;

	OneYearClickListener(CarStatisticsFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(View v) {
		// Tab index and pager page must stay equal; page 2 is one year.
		f.selectTab(2);
		f.adPager.setCurrentItem(2);
	}
}
