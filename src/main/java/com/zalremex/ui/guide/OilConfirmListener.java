/*
 * Returns the oil picker's selected item to the calling activity as the "chooseItem" extra with
 * RESULT_OK. It then closes that activity with a roll-down animation.
 */
package com.zalremex.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalremex.youhao.R;

class OilConfirmListener implements View.OnClickListener {
	final OilFragment fragment;

	OilConfirmListener(OilFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("chooseItem", fragment.selectedItem);
		fragment.activity.setResult(Activity.RESULT_OK, data);
		fragment.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
		fragment.activity.finish();
	}
}
