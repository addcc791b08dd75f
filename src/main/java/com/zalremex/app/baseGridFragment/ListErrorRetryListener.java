/*
 * Click handler for the list fragment's error view; a tap runs the fragment's onRefresh again.
 */
package com.zalremex.app.baseGridFragment;

import android.view.View;

class ListErrorRetryListener implements View.OnClickListener {

	final LoadingListFragment fragment;

	ListErrorRetryListener(LoadingListFragment fm) {
		this.fragment = fm;
	}

	@Override
	public void onClick(View v) {
		fragment.onRefresh();
	}
}
