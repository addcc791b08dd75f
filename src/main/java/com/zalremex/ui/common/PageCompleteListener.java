/*
 * Receives page-complete events from the pull-to-refresh WebView; onPageComplete takes no action.
 */
package com.zalremex.ui.common;

import com.zalremex.view.pullrefresh.PullToRefreshWebView;

class PageCompleteListener implements PullToRefreshWebView.OnPageCompleteListener {
	final H5Fragment fragment;

	PageCompleteListener(H5Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageComplete() {

	}
}
