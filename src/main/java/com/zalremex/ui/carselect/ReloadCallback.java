/*
 * Retry action for the series error page; it reloads the series for the brand currently selected
 * in the fragment.
 */
package com.zalremex.ui.carselect;

import com.zalremex.ui.common.PageViewManager;

class ReloadCallback implements PageViewManager.RetryListener {
	final SeriesMessageHandler parent;
	ReloadCallback(SeriesMessageHandler context) {
		parent = context;
	}
	@Override
	public void onRetry() {
	    parent.fragment.loadSeries();
	}
}
