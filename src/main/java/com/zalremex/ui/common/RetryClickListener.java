/*
 * Forwards a click on the page's error view to the caller's retry callback.
 */
package com.zalremex.ui.common;

import android.view.View;
import android.view.View.OnClickListener;

class RetryClickListener implements OnClickListener {
	final PageViewManager pageManager;
	final PageViewManager.RetryListener listener;
	
	RetryClickListener(PageViewManager pageManager, PageViewManager.RetryListener listener) {
		this.pageManager = pageManager;
		this.listener = listener;
	}

	public void onClick(View v) {
		// With a null callback, a click on the error view does nothing.
		if (listener != null) {
			listener.onRetry();
		}
	}
}
