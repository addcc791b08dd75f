/*
 * A ListView for paged loading with the same scroll-listener and adapter scheme as MyGridView. On
 * API 9 and below, headers go into a RelativeLayout container that is added when the view is
 * built. The first downward drag of a gesture is swallowed while the list is at its top.
 * refreshVisibleItems rebinds on-screen rows through the adapter, and a failing state restore is
 * ignored.
 */
package com.zalremex.view.listview;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalremex.view.listview.ListViewUtil.BaseListAdapter;
import com.zalremex.view.listview.ListViewUtil.ScrollEndCallback;
import com.zalremex.view.listview.ListViewUtil.ScrollEndSource;
import com.zalremex.view.listview.ListViewUtil.ScrollStateListener;

public class MyListView extends ListView implements ScrollEndSource {
	
	private ScrollStateListener scrollListener;
	private BaseListAdapter adapter;  // 数据适配器
	/**
	 * Header container used only on API 9 and below; it stays null on later APIs, where
	 * addHeaderView goes straight to ListView.
	 */
	private RelativeLayout header;

	private float downX;
	private float downY;
	private MotionEvent downEvent;
	/**
	 * Set on each ACTION_DOWN and cleared when a downward move at the top is dropped, so at most
	 * one MOVE per gesture is swallowed.
	 */
	private boolean pulling;
	
	@Override
	public void addHeaderView(View v) {
		if (android.os.Build.VERSION.SDK_INT > 9) {
			super.addHeaderView(v);
		} else {// API 9及以下放入预先添加的头部容器
			// On API 9 and below, each call replaces the container's contents, so only the latest
			// header view is shown.
			header.removeAllViews();
			header.setVisibility(View.VISIBLE);
			header.addView(v, 0);
		}
	}
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListView();
	}

	public MyListView(Context context) {
		super(context);
		initListView();
	}
	
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // 高度为wrap_content时展开全部内容
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}
	
	private void initListView() {
		// Added through super so the API check in addHeaderView is bypassed; the container stays
		// GONE until a header is supplied.
		if (android.os.Build.VERSION.SDK_INT <= 9) {// API 9及以下预先添加头部容器
			header = new RelativeLayout(this.getContext());
			super.addHeaderView(header);
			header.setVisibility(View.GONE);
		}
		scrollListener = new ScrollStateListener();  // 滚动监听
		setOnScrollListener(scrollListener);
	}

	public OnScrollListener getMyScrollListener() {
		return scrollListener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downEvent = MotionEvent.obtain(ev);
				downX = ev.getX();
				downY = ev.getY();
				pulling = true;
				break;
			case MotionEvent.ACTION_MOVE:
				final float xMag = Math.abs(ev.getX() - downX);
				final float yMag = Math.abs(ev.getY() - downY);
				// Only a downward drag (y greater than at ACTION_DOWN) while the list is at its
				// top is caught. For example, a down at y=100 and a move to y=120 with the first
				// row fully shown: that MOVE returns false without reaching super, and later moves
				// pass through.
				if (ev.getY() > downY) {
					boolean atTop = isAtTop();
					if(pulling && atTop) {
						pulling = false;
						return false;
					}
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * An empty list counts as at the top. Otherwise the first visible position must be 0 or less
	 * and the first attached child's top must not be above the list's top edge.
	 */
	private boolean isAtTop() {
		boolean result = true;
		final int count = getChildCount();
		if (count >= 1) {
			View topView = getChildAt(0);
			if (topView != null) {
				int top = topView.getTop();
				int mFirstVisibleItem = getFirstVisiblePosition();
				result = top >= 0 && mFirstVisibleItem <= 0;
			}
		}
		return result;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		if(listener instanceof ScrollStateListener) {
			scrollListener = (ScrollStateListener) listener;  // 监听滚动状态
		}
		super.setOnScrollListener(listener);
	}

	public void setScrollEndListener(ScrollEndCallback callback) {
		scrollListener.setScrollEndCallback(callback);
	}

	@Override
	public boolean isScrollEnd() {
		return scrollListener.reachedEnd;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) { // 适配器必须是BaseListAdapter
		if(adapter instanceof BaseListAdapter) {
			this.adapter = (BaseListAdapter) adapter;
			super.setAdapter(this.adapter);
			scrollListener.setAdapter(this.adapter);
		}else {
			throw new IllegalArgumentException("I need a MyBaseAdapter");
		}
	}

	/**
	 * Walks the first through last visible positions inclusive, finds each row via the adapter's
	 * tag id and lets the adapter redraw it with its tag. Rows that are not found are skipped, and
	 * nothing happens without an adapter.
	 */
	public void refreshVisibleItems() { // 刷新可见项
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
	public void onRestoreInstanceState(Parcelable state) { // 恢复状态时忽略异常
		// Any exception from the superclass restore is dropped, leaving the list in its current
		// state.
		try {
			super.onRestoreInstanceState(state);
		} catch (Exception e) {
		}
	}

	public void recycleChildViews() { // 回收子视图
		final int count = getChildCount();
		if (count >= 1) {
			for(int i = 0; i < count; i++) {
				ListViewUtil.recycleView(getChildAt(i));
			}
		}
	}
}
