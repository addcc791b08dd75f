/*
 * Handles the retry action on the error screen: marks a retry pending, clears the error flag and
 * reloads the fragment's original URL, not the failing one.
 */
package com.zalremex.ui.common;

class RetryCallback implements PageViewManager.RetryListener {
    final H5Fragment.WebClient parent;

    RetryCallback(H5Fragment.WebClient parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.reloadPending = true;
        parent.errorOccurred = false;
        parent.fragment.webView.loadUrl(parent.fragment.url);
    }
}
