/*
 * Pull-to-refresh wrapper around a MyGridView; readiness and direction come from the adapter-view
 * base.
 */
package com.zalremex.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zalremex.view.listview.MyGridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<MyGridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Built during the base constructor from the same attributes.
	 */
	@Override
	protected MyGridView createRefreshableView(Context context, AttributeSet attrs) {
		return new MyGridView(context, attrs);
	}
}
