/*
 * Stops the H5Fragment's page load when the loading dialog is cancelled; the null check covers a
 * fragment whose WebView was never created.
 */
package com.zalremex.ui.common;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final LoadingDialogProvider provider;

	LoadingCancelListener(LoadingDialogProvider provider) {
		this.provider = provider;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (provider.fragment.webView != null) {
			provider.fragment.webView.stopLoading();
		}
	}
}
