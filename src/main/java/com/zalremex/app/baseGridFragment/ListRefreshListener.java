/*
 * Bridges pull gestures on the list fragment's refresh widget to the fragment. A downward pull
 * stamps the current date and time as the last-updated label and then calls onRefresh.
 */
package com.zalremex.app.baseGridFragment;

import android.text.format.DateUtils;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.view.listview.MyListView;
import com.zalremex.view.pullrefresh.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyListView> {

	final BaseListFragment fragment;

	ListRefreshListener(BaseListFragment fm) {
		this.fragment = fm;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<MyListView> refreshView) {
		// The application instance supplies the context, so the label does not depend on the
		// fragment's activity being attached.
		String label = DateUtils.formatDateTime(MyApplication.getInstance(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		fragment.onRefresh();
	}
	// 上拉到底部
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<MyListView> refreshView) {
		if (!fragment.canLoadMore()) {
		}
	}
}
