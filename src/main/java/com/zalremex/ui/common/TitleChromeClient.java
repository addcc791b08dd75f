/*
 * Shows each page's non-empty title in the title bar and records it in both title and pageTitle,
 * which the share button later reads. Empty titles leave everything as it was, and progress
 * updates get only the default handling.
 */
package com.zalremex.ui.common;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
	final H5Fragment fragment;

	TitleChromeClient(H5Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceivedTitle(WebView view, String titleText) {
		super.onReceivedTitle(view, titleText);

		if (!TextUtils.isEmpty(titleText)) {
			fragment.title = titleText;//记录每个页面的title
			fragment.pageTitle = titleText;//记录下每个页面真正的title
			fragment.titleBar.setTitle(titleText);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
