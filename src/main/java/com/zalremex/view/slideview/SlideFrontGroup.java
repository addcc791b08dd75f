/*
 * Lays out the front layer of a slide view. Children are measured with the incoming specs and
 * stacked at the top-left corner, and the group takes an exact height from its children. The
 * single-argument addView first clears the owner's slideGroup, then adds the child and stores it
 * as slideView.
 */
package com.zalremex.view.slideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class SlideFrontGroup extends ViewGroup {

	final SlideViewGroup owner;

	SlideFrontGroup(SlideViewGroup owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int count = getChildCount();
		int layoutWidth = 0;
		if (count < 1) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// the last child's measured height decides the group's exact height
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
			layoutWidth = child.getMeasuredHeight();
		}
		// Width keeps the parent's spec. A last child measuring 120 px tall makes the group
		// exactly 120 px tall.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY));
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
		owner.slideGroup.removeAllViews();
		super.addView(child);
		owner.slideView = child; 
	}
}
