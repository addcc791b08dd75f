/*
 * Pull-to-refresh wrapper around a MyScrollView, built from the layout's own attributes during the
 * base constructor.
 */
package com.zalremex.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zalremex.view.listview.MyScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<MyScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new MyScrollView(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	/**
	 * Ready only while the scroll view sits at its very top; any scrolled offset lets the child
	 * handle the drag.
	 */
	@Override
	protected boolean isReadyForPullDown() {
		return refreshableView.getScrollY() == 0;
	}
}
