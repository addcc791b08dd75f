/*
 * Opens the add-item screen from the table fragment's add button, which is shown when an item has
 * fewer than two records.
 */
package com.zalremex.ui.guide;

import android.view.View;

import com.zalremex.ui.common.CommActivity;

class AddClickListener implements View.OnClickListener {
	final CarStatisticsTableFragment fragment;

	AddClickListener(CarStatisticsTableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CommActivity.startAddItem(fragment.activity);
	}
}
