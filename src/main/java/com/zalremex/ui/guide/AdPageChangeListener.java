/*
 * Keeps the period buttons in step with the ad pager: when a page is selected, for example by
 * swiping, the matching tab button is highlighted.
 */
package com.zalremex.ui.guide;

import android.support.v4.view.ViewPager;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final CarStatisticsFragment fragment;

	AdPageChangeListener(CarStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectTab(position);
	}
}
