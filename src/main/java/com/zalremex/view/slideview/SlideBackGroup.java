/*
 * Lays out the back layer of a slide view. Each child is measured with this group's own specs and
 * placed at the top-left corner at its measured size, so the children overlap. The single-argument
 * addView also stores the added child as the owner's contentView.
 */
package com.zalremex.view.slideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class SlideBackGroup extends ViewGroup {

	final SlideViewGroup owner;

	SlideBackGroup(SlideViewGroup owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int count = getChildCount();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (count < 1) {
			return;
		}
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count < 1) {
			return;
		}
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.layout(
					0,
					0,
					child.getMeasuredWidth(),
					child.getMeasuredHeight());
		}

	}

	@Override
	public void addView(View child) {
		super.addView(child);
		owner.contentView = child;
	}
}
