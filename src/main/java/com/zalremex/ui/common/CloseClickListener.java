/*
 * Finishes the given activity when the title bar's close group is clicked;
 * PageViewManager.showCloseButton attaches it.
 */
package com.zalremex.ui.common;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalremex.app.baseActivity.MonitoredActivity;

class CloseClickListener implements OnClickListener {
	final PageViewManager pageManager;
	final MonitoredActivity activity;
	
	CloseClickListener(PageViewManager pageManager, MonitoredActivity activity) {
		this.pageManager = pageManager;
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
