/*
 * A multi-column staggered list built on MultiColumnListView, using the same ScrollStateListener,
 * BaseListAdapter and visible-row refresh scheme as MyListView. On every API level, header views
 * go into a single RelativeLayout container added at construction. State save and restore only
 * delegate, so unlike MyListView, exceptions raised during restore propagate.
 */
package com.zalremex.view.listview;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.zalremex.view.listview.ListViewUtil.BaseListAdapter;
import com.zalremex.view.listview.ListViewUtil.ScrollEndCallback;
import com.zalremex.view.listview.ListViewUtil.ScrollEndSource;
import com.zalremex.view.listview.ListViewUtil.ScrollStateListener;
import com.zalremex.view.plalistview.internal.PLA_AbsListView;
import com.zalremex.view.plalistview.lib.MultiColumnListView;

public class MyPLA_ListView extends MultiColumnListView implements ScrollEndSource {

	private ScrollStateListener scrollListener;
	private BaseListAdapter adapter;
	/**
	 * Container that holds the one header view; created in initListView before any header can be
	 * set.
	 */
	private RelativeLayout header;
	public final String className = "com.fasthand.ui.Listview.MyPLA_ListView" ;
	
	public MyPLA_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListView();
	}

	public MyPLA_ListView(Context context) {
		super(context);
		initListView();
	}
	
	@Override
	public void addHeaderView(View v) {
		// Every call clears the previous header first, so the container holds at most one header
		// view and becomes visible with it.
		header.removeAllViews();
		header.setVisibility(View.VISIBLE);
		header.addView(v);
	}
	
	private void initListView() {
		// Added through super so that the overridden addHeaderView, which needs this container, is
		// bypassed; kept GONE until a header arrives.
		header = new RelativeLayout(this.getContext());
		super.addHeaderView(header);
		header.setVisibility(View.GONE);
		scrollListener = new ScrollStateListener();
		setOnScrollListener(scrollListener);
	}

	public PLA_AbsListView.OnScrollListener getMyScrollListener() {
		return scrollListener;
	}
	
	@Override
	public void setOnScrollListener(PLA_AbsListView.OnScrollListener listener) {
		if(listener instanceof ScrollStateListener) {
			scrollListener = (ScrollStateListener) listener;
		}
		super.setOnScrollListener(listener);
	}
	
	public void setScrollEndListener(ScrollEndCallback callback) {
		scrollListener.setScrollEndCallback(callback);
	}

	public boolean isScrollEnd() {
		return scrollListener.reachedEnd;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		if(adapter instanceof BaseListAdapter) {
			this.adapter = (BaseListAdapter) adapter;
			super.setAdapter(this.adapter);
			scrollListener.setAdapter((BaseListAdapter)adapter);
		}else {
			throw new IllegalArgumentException("I need a MyBaseAdapter");
		}
	}

	/**
	 * Rebinds each visible position, first through last inclusive, via the adapter's tag id;
	 * positions without a matching view are skipped.
	 */
	public void refreshVisibleItems() {
		if(adapter != null) {
			int start = getFirstVisiblePosition();
			int end = getLastVisiblePosition();
			while (start <= end) {
				View child = ListViewUtil.findItemView(this, start, adapter.getItemTagId());
				if (child != null) {
					adapter.refreshItemView(start, child, ListViewUtil.getItemTag(child));
				}
				start++;
			}
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// No catch here, so a failing restore throws, unlike MyListView.
		super.onRestoreInstanceState(state);
	}
	
	public void recycleChildViews() {
		final int count = getChildCount();
		if (count >= 1) {
			for(int i = 0; i < count; i++) {
				ListViewUtil.recycleView(getChildAt(i));
			}
		}
	}
}
