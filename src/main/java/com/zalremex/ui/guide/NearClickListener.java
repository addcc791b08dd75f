/*
 * Selects the near tab, index 0, and moves the ad pager to its first page.
 */
package com.zalremex.ui.guide;

import android.view.View;

class NearClickListener implements View.OnClickListener {
	final CarStatisticsFragment fragment;

	NearClickListener(CarStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectTab(0);
		fragment.adPager.setCurrentItem(0);
	}
}
