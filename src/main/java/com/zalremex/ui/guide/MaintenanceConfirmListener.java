/*
 * Sends the maintenance or insurance picker's current selection back to the calling activity as
 * the "list" extra with RESULT_OK. It then closes that activity with a roll-down animation.
 */
package com.zalremex.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalremex.youhao.R;

class MaintenanceConfirmListener implements View.OnClickListener {
	final MaintenanceFragment fragment;

	MaintenanceConfirmListener(MaintenanceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putParcelableArrayListExtra("list", fragment.selectedList);
		// selectedList is still null here if no "list" argument was passed and no row was toggled.
		fragment.activity.setResult(Activity.RESULT_OK, data);
		fragment.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
		fragment.activity.finish();
	}
}
