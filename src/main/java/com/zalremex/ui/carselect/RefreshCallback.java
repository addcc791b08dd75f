/*
 * Retry hook for the page's title bar: a retry runs the owner's loadSeries again.
 */
package com.zalremex.ui.carselect;

import com.zalremex.ui.common.PageViewManager;

class RefreshCallback implements PageViewManager.RetryListener {
	final CarSeriesFragment owner;

	RefreshCallback(CarSeriesFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.loadSeries();
	}
}
