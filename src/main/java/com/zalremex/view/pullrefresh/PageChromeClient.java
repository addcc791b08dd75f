package com.zalremex.view.pullrefresh;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Ends the refresh when the page has loaded and tells the page-complete listener.
 */
class PageChromeClient extends WebChromeClient {

	private final PullToRefreshWebView refreshView;

	PageChromeClient(PullToRefreshWebView refreshView) {
		this.refreshView = refreshView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			refreshView.onRefreshComplete();
			if (refreshView.pageCompleteListener != null) {
				refreshView.pageCompleteListener.onPageComplete();
			}
		}
	}
}
