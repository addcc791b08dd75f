/*
 * A bottom popup that shows items in a grid over a semi-transparent background. setItems stores
 * the items and listener and derives the column count from the screen width. Cell taps go through
 * GridItemClickListener, which reads the package-visible items and listener fields, and the
 * complete button closes the popup through GridCloseListener. setItems must run before show, or
 * the grid is empty.
 */
package com.zalremex.view.picker;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zalremex.app.baseActivity.MyBaseActivity;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.util2.DensityUtils;
import com.zalremex.youhao.R;

/**
 * 网格选择框
 */
public class GridPopupWindow<T> extends PopupWindow {

	private MyBaseActivity activity;
	private GridView gridView;
	private int columnSpacing;
	/**
	 * Read by GridItemClickListener by grid position, so it must match the adapter's order.
	 */
	T[] items;
	GridItemSelectListener<T> listener;
	
	public interface GridItemSelectListener<T> {
		public void onItemSelected(int position, T item);
	}

	public void show() {
		ActivityUtil.hideSoftInput(activity);
		this.showAtLocation(activity.getRootLayout(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public GridPopupWindow(MyBaseActivity a) {
		super(a.getLayoutInflater().inflate(R.layout.cm_select_popwindow, null),
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = a;
		init();
	}
	
	public void setItems(T[] items, int selectedIndex, GridItemSelectListener<T> listener) {
		this.listener = listener;
		this.items = items;
		int maxWidth = ActivityUtil.getScreenWidth(activity, true);
		int spacing = DensityUtils.dipToPx(8, activity);
		// One spacing is added because n columns need only n-1 gaps: n*(cell+gap) = width+gap.
		int usableWidth = maxWidth - gridView.getPaddingLeft() - gridView.getPaddingRight() + spacing;
		ItemAdapter<T> adapter = new ItemAdapter<T>(items, activity);
		int columnWidth = columnSpacing + spacing;
		// Integer division drops the remainder. For example, a 720 px screen with no padding and 8
		// px spacing gives 728 / (32 + 8) = 18 columns.
		int column = usableWidth / columnWidth;
		gridView.setNumColumns(column);
		gridView.setAdapter(adapter);
	}

	private void init() {
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));  //半透明背景
		this.setOutsideTouchable(true);
		initViews(this.getContentView());
	}

	private void initViews(View view) {
		view.findViewById(R.id.cm_wheel_complete).setOnClickListener(new GridCloseListener(this));
		gridView = (GridView) view.findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		
		// Used in setItems as the per-column cell width.
		columnSpacing = DensityUtils.dipToPx(32, activity);
	}
}
