/*
 * Retry action for the question page's error view. It marks a reload as pending and clears the
 * error flag before loading the same URL again, so QaWebViewClient.onPageFinished shows the
 * content view once that load finishes without error.
 */
package com.zalremex.ui.main;

import com.zalremex.ui.common.PageViewManager;

class RetryCallback implements PageViewManager.RetryListener {
    final ExpertQaFragment.QaWebViewClient client;

    RetryCallback(ExpertQaFragment.QaWebViewClient expertQaFragment) {
        client = expertQaFragment;
    }

    @Override
    public void onRetry() {
        // Both flags must be set before loadUrl, because onPageFinished reads them when the reload
        // completes.
        client.reloadPending = true;
        client.loadError = false;
        client.fragment.webView.loadUrl(client.fragment.qaUrl);
    }
}
