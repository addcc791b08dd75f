/*
 * Stops the question page's web load when the user cancels the loading dialog.
 */
package com.zalremex.ui.main;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {

    final LoadingProvider provider;

    LoadingCancelListener(LoadingProvider loadingProvider) {
        provider = loadingProvider;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // webView is set only in onActivityCreated, hence the null test.
        if (provider.fragment.webView != null)
            provider.fragment.webView.stopLoading();
    }
}
