/*
 * When the confirm action is tapped, hands the fragment's current selection back to the launching
 * activity as a RESULT_OK extra under "chooseItem", plays the closing animation and finishes the
 * activity.
 */
package com.zalremex.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalremex.youhao.R;

class ConfirmClickListener implements View.OnClickListener {
	final InsurancePhoneFragment fragment;

	ConfirmClickListener(InsurancePhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("chooseItem", fragment.selectedItem);
		fragment.activity.setResult(Activity.RESULT_OK, intent);
		fragment.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down); 
		fragment.activity.finish();
	}

}
