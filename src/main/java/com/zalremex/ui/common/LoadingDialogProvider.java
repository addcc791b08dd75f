/*
 * Supplies the options for H5Fragment's loading dialog: no title, a fixed waiting message, a
 * timeout task that does nothing, and a cancel listener that stops the WebView's load.
 */
package com.zalremex.ui.common;

import android.content.DialogInterface;

import com.zalremex.app.baseStruct.DialogHelper;

class LoadingDialogProvider implements DialogHelper.LoadingOptions {
	final H5Fragment fragment;

	LoadingDialogProvider(H5Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getMessage() {
		return "正在获取数据...";
	}

	@Override
	public Runnable getTimeoutTask() {
		return new EmptyRunnable(this);
	}

	@Override
	public DialogInterface.OnCancelListener getCancelListener() {
		return new LoadingCancelListener(this);
	}
}
