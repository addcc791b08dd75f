/*
 * Holds the single content view of a FlipperLayout, measuring each child with the parent's specs
 * and placing it at the group's top-left corner. After a new view is added, the next layout
 * scrolls the group one full width to the right.
 */
package com.zalremex.view.slideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class ContentGroup extends ViewGroup {

	final FlipperLayout owner;

	ContentGroup(FlipperLayout owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();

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
			child.layout(0, 0, child.getMeasuredWidth(),
					child.getMeasuredHeight());
		}
		// needsReset is set by addView, so a newly added view starts at scrollX equal to minus the
		// width (300 wide gives -300), the same place open() uses. Clearing the flag keeps later
		// layouts from undoing drags.
		if (owner.needsReset) {
			owner.contentGroup.scrollTo(-owner.contentGroup.getWidth(), 0);
			owner.needsReset = false;
		}
	}

	@Override
	public void addView(View child) {
		// Any previous child is removed first, so the group holds at most one view, which
		// owner.contentView tracks.
		owner.contentGroup.removeAllViews();
		super.addView(child);
		owner.contentView = child;
		owner.needsReset = true;
	}
}
