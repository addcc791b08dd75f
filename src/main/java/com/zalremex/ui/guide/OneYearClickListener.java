/*
 * Selects the one-year tab, index 2, and moves the ad pager to the matching page.
 */
package com.zalremex.ui.guide;

import android.view.View;

class OneYearClickListener implements View.OnClickListener {
	final CarStatisticsFragment fragment;

	OneYearClickListener(CarStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectTab(2);
		fragment.adPager.setCurrentItem(2);
	}
}
