/*
 * Pull-to-refresh wrapper around a MyListView; readiness and direction come from the adapter-view
 * base.
 */
package com.zalremex.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zalremex.view.listview.MyListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<MyListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Built during the base constructor from the same attributes.
	 */
	@Override
	protected MyListView createRefreshableView(Context context, AttributeSet attrs) {
		return new MyListView(context, attrs);
	}
}
