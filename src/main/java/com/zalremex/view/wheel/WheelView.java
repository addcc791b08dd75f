/*
 * Builds its rows as child views. rebuild clears the layout and asks the adapter for one view per
 * visible slot around currentItem, dimming every row but the centre. setCurrentItem wraps or
 * clamps the index, rebuilds, then tells the listeners through a copy of the list, so a listener
 * may remove itself during the call. Touch handling turns vertical drag distance into whole-row
 * steps for setCurrentItem. Each setter that changes what is shown calls rebuild.
 */
package com.zalremex.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Vertical picker: shows visibleItems rows with the current item in the middle. Dragging by one
 * row height moves the current item by one; each change is told to every listener.
 */
public class WheelView extends LinearLayout {

	private WheelAdapter<?> adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private final ArrayList<WheelChangeListener> listeners = new ArrayList<WheelChangeListener>();
	private float lastY;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelAdapter<?> adapter) {
		this.adapter = adapter;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count > 0) {
			// Cyclic wraps negatives too: -1 with count 10 gives ((-1 % 10) + 10) % 10 = 9.
			// Otherwise the index is clamped, so 12 becomes 9. With no items the index is kept as
			// given.
			index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
		}
		// The index is compared after it is wrapped or clamped, so a request that lands on the
		// same row neither rebuilds nor notifies.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(listeners)) {
			listener.onChanged(this, old, index);
		}
	}

	/** Moves without animation. */
	public void setCurrentItem(int index, boolean animated) {
		setCurrentItem(index);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		rebuild();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void addChangingListener(WheelChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * This adds to the same list as addChangingListener; both names register a listener the same
	 * way.
	 */
	public void addChangeListener(WheelChangeListener listener) {
		addChangingListener(listener);
	}

	public void removeChangeListener(WheelChangeListener listener) {
		listeners.remove(listener);
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		// With visibleItems 5 the offsets run -2..2. With 4 they run -2..1, so the current row
		// sits just below the middle. Non-cyclic indices outside the items still reach
		// getItemView, which shows them as empty rows.
		for (int offset = -visibleItems / 2; offset < visibleItems - visibleItems / 2; offset++) {
			int index = currentItem + offset;
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			View row = adapter.getItemView(index, this);
			row.setAlpha(offset == 0 ? 1f : 0.4f);
			addView(row);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Takes every touch from the children, so the rows never handle drags themselves.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag once it has started here.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int rowHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
			if (rowHeight > 0) {
				// Only whole rows count, truncated toward zero. With 40 px rows a 95 px drag gives
				// 2 steps, and lastY moves 80 px, so the 15 px left over counts toward the next
				// step. Dragging down lowers currentItem.
				int steps = (int) ((event.getY() - lastY) / rowHeight);
				if (steps != 0) {
					lastY += steps * rowHeight;
					setCurrentItem(currentItem - steps);
				}
			}
			break;
		}
		return true;
	}
}
