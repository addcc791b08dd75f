/*
 * Holds the single menu view of a FlipperLayout, measuring each child with the parent's specs and
 * placing it at the group's top-left corner.
 */
package com.zalremex.view.slideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class SlideLeftGroup extends ViewGroup {

	final FlipperLayout owner;

	SlideLeftGroup(FlipperLayout owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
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
			
			child.layout(0, 0, child.getMeasuredWidth(),
					child.getMeasuredHeight());
		}
	}

	@Override
	public void addView(View child) {
		// Clearing first keeps at most one child, and owner.slideLeftView records it so
		// getSlideLeftViewContent returns the current menu.
		owner.slideLeftGroup.removeAllViews();

		super.addView(child);

		owner.slideLeftView = child;

	}
}
