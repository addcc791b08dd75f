/*
 * Copies each non-empty page title the WebView reports into the question page's title bar.
 * Progress updates are only passed to the base class.
 */
package com.zalremex.ui.main;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
    final ExpertQaFragment fragment;

    TitleChromeClient(ExpertQaFragment expertQaFragment) {
        fragment = expertQaFragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty titles are ignored, so the previous title stays in the bar.
        if (!TextUtils.isEmpty(title))
            fragment.statusPage.setTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
