/*
 * Forwards a click on the title bar's back view to the host activity's onBackPressed.
 */
package com.zalremex.ui.common;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final H5Fragment fragment;

	BackClickListener(H5Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hostActivity.onBackPressed();
	}
}
