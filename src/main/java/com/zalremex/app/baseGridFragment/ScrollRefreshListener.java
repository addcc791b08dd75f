/*
 * Handles a pull on the scroll fragment's widget by calling its onRefresh and labelling the widget
 * with the date and time.
 */
package com.zalremex.app.baseGridFragment;

import android.text.format.DateUtils;

import com.zalremex.view.listview.MyScrollView;
import com.zalremex.view.pullrefresh.PullToRefreshBase;

class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<MyScrollView> {

	final BaseScrollViewFragment fragment;

	ScrollRefreshListener(BaseScrollViewFragment fm) {
		this.fragment = fm;
	}

	@Override
	public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
		// The time is read before onRefresh runs, and the label is set after it returns. The
		// context is the fragment's activity field, which is filled in onActivityCreated.
		String label = DateUtils.formatDateTime(fragment.activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME

				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		fragment.onRefresh();
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

	}

}
