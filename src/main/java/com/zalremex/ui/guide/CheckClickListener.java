/*
 * Opens the history details screen from the check button on the table fragment's error page.
 */
package com.zalremex.ui.guide;

import android.view.View;

import com.zalremex.ui.common.CommActivity;

class CheckClickListener implements View.OnClickListener {
	final CarStatisticsTableFragment fragment;

	CheckClickListener(CarStatisticsTableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CommActivity.startHistoryDetailsNew(fragment.activity);
	}
}
