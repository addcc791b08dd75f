/*
 * Makes a RelativeLayout exactly as tall as its first child plus vertical padding: the child is
 * measured first, then the layout is measured with that exact height. With no children it measures
 * normally.
 */
package com.zalremex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 重写RelativeLayout以达到wrap的效果
 */
public class WrapRelativeLayout extends RelativeLayout {

	public WrapRelativeLayout(Context context) {
		super(context);
		init();
	}

	public WrapRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WrapRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View childView = getChildAt(0);
		if (childView == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// The child gets this layout's own specs, without subtracting padding or margins.
			childView.measure(widthMeasureSpec, heightMeasureSpec);
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					childView.getMeasuredHeight() + getPaddingBottom()
							+ getPaddingTop(), MeasureSpec.EXACTLY));
		}
	}

}
