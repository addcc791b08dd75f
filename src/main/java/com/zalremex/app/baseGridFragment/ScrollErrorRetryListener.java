/*
 * Click handler for the scroll fragment's error view; a tap calls the fragment's onRefresh again.
 */
package com.zalremex.app.baseGridFragment;

import android.view.View;

class ScrollErrorRetryListener implements View.OnClickListener {

	final BaseScrollViewFragment fragment;

	ScrollErrorRetryListener(BaseScrollViewFragment fm) {
		this.fragment = fm;
	}

	@Override
	public void onClick(View v) {
		fragment.onRefresh();
	}
}
