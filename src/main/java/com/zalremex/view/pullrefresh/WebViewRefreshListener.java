package com.zalremex.view.pullrefresh;

import android.webkit.WebView;

/**
 * Reloads the page. Keeps no state, so one instance serves every PullToRefreshWebView.
 */
class WebViewRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		refreshView.getRefreshableView().reload();
	}
}
