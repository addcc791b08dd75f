package com.zalremex.ui.guide;

import android.support.v4.view.ViewPager;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final CarStatisticsFragment fragment;

	AdPageChangeListener(CarStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// The page index goes to selectTab unchanged, so pager pages must be ordered like the
		// tabs.
		fragment.selectTab(arg0);
	}
}
