/*
 * Click handler set on the grid fragment's error view; a tap calls the fragment's loadData to
 * retry.
 */
package com.zalremex.app.baseGridFragment;

import android.view.View;

class GridErrorRetryListener implements View.OnClickListener {

	final BaseGridViewFragment fragment;

	GridErrorRetryListener(BaseGridViewFragment fm) {
		this.fragment = fm;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData();
	}
}
