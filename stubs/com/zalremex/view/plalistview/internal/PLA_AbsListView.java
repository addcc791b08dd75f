/*
 * Stand-in for PLA_AbsListView of the outside multi-column ("pinterest-like adapter view")
 * library, which no package registry serves. It is a plain ListView that also takes the
 * library's own scroll listener type and feeds it from the ListView's scroll callbacks. That type
 * extends the ListView one here, so a listener implementing both picks this setter unambiguously.
 */
package com.zalremex.view.plalistview.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public abstract class PLA_AbsListView extends ListView {

	public interface OnScrollListener extends AbsListView.OnScrollListener {
		public void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public PLA_AbsListView(Context context) {
		super(context);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(final OnScrollListener listener) {
		super.setOnScrollListener(listener == null ? null : new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(PLA_AbsListView.this, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listener.onScroll(PLA_AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}
}
