/*
 * Makes the picker's title-bar back button call the activity's onBackPressed, the method the
 * system back key also triggers.
 */
package com.zalremex.ui.city;

import android.view.View;
import android.view.View.OnClickListener;

class BackPressClickListener implements OnClickListener {
	final CityPickerFragment fragment;

	BackPressClickListener(CityPickerFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.activity.onBackPressed();
	}
}
