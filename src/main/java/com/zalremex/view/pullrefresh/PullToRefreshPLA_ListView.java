package com.zalremex.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zalremex.view.listview.MyPLA_ListView;

public class PullToRefreshPLA_ListView extends PullToRefreshBase<MyPLA_ListView> {

	public PullToRefreshPLA_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyPLA_ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new MyPLA_ListView(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return refreshableView.getChildCount() == 0 || (refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop());
	}
}
