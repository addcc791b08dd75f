/*
 * Selects the six-month tab, index 1, and moves the ad pager to the matching page.
 */
package com.zalremex.ui.guide;

import android.view.View;

class SixMonthClickListener implements View.OnClickListener {
	final CarStatisticsFragment fragment;

	SixMonthClickListener(CarStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectTab(1);
		fragment.adPager.setCurrentItem(1);
	}
}
