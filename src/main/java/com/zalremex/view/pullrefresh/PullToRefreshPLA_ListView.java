/*
 * Pull-to-refresh wrapper around a MyPLA_ListView; readiness and direction come from the
 * adapter-view base.
 */
package com.zalremex.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zalremex.view.listview.MyPLA_ListView;

public class PullToRefreshPLA_ListView extends PullToRefreshAdapterViewBase<MyPLA_ListView> {

	public PullToRefreshPLA_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Built during the base constructor from the same attributes.
	 */
	@Override
	protected MyPLA_ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new MyPLA_ListView(context, attrs);
	}
}
