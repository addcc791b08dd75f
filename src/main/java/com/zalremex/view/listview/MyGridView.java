/*
 * A GridView for paged loading: it installs a ScrollStateListener as its scroll listener, gives
 * that listener the BaseListAdapter passed to setAdapter, forwards an end-of-scroll callback to it
 * and exposes its reachedEnd flag through isScrollEnd. When the layout height is wrap_content, or
 * no layout params are set yet, it measures every row instead of scrolling.
 */
package com.zalremex.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zalremex.view.listview.ListViewUtil.BaseListAdapter;
import com.zalremex.view.listview.ListViewUtil.ScrollEndCallback;
import com.zalremex.view.listview.ListViewUtil.ScrollEndSource;
import com.zalremex.view.listview.ListViewUtil.ScrollStateListener;

// 此类为需要分页加载的GridView
public class MyGridView extends GridView implements ScrollEndSource {

	/**
	 * The listener whose reachedEnd flag isScrollEnd reads. It is replaced whenever
	 * setOnScrollListener receives another ScrollStateListener.
	 */
	private ScrollStateListener scrollListener;
	private BaseListAdapter adapter;  // 数据适配器

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScrollListener();
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollListener();
	}

	public MyGridView(Context context) {
		super(context);
		initScrollListener();
	}
	
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // 高度为wrap_content时展开全部内容
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// A measure spec's size field holds 30 bits, so MAX_VALUE >> 2 is the largest size
			// that fits. With AT_MOST the grid takes its full content height.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}
	
	private void initScrollListener() {
		scrollListener = new ScrollStateListener();  
		setOnScrollListener(scrollListener);
	}

	public OnScrollListener getMyScrollListener() {
		return scrollListener;
	}
	
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Other listener types are still installed by super, replacing the current one, but
		// scrollListener keeps pointing at the earlier ScrollStateListener.
		if(listener instanceof ScrollStateListener) {
			// 监听滚动状态
			scrollListener = (ScrollStateListener) listener;  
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
			scrollListener.setAdapter((BaseListAdapter)adapter);
		}else {
			// A null adapter also ends up here, since null fails instanceof.
			throw new IllegalArgumentException("I need a RenrenBaseAdapter");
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
