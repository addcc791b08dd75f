/*
 * Back-press delegate for H5Fragment: on back it steps the WebView back one page and returns true,
 * or returns false when there is no history; release does nothing.
 */
package com.zalremex.ui.common;

import com.zalremex.app.baseActivity.ActivityContext;

class BackPressHandler extends ActivityContext.ActivityDelegateBase {
	final H5Fragment fragment;

	BackPressHandler(H5Fragment fragment, ActivityContext activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public boolean handleBackPressed() {
		return fragment.goBackIfPossible();
	}

	@Override
	public void release() {
	}
}
