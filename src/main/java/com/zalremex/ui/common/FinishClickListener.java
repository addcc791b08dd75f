/*
 * Finishes the given activity when the title bar's back button is clicked;
 * PageViewManager.showBackButton attaches it.
 */
package com.zalremex.ui.common;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalremex.app.baseActivity.MonitoredActivity;

class FinishClickListener implements OnClickListener {
	final PageViewManager pageManager;
	final MonitoredActivity activity;
	
	FinishClickListener(PageViewManager pageManager, MonitoredActivity activity) {
		this.pageManager = pageManager;
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
