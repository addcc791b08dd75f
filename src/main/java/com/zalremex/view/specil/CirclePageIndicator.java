/*
 * Keeps current in step with the pager from two sides: setViewPager and setCurrentItem write it
 * directly, and onPageSelected writes it when the pager moves on its own. attachPager calls
 * setViewPager before setCurrentItem, since setCurrentItem only moves a pager that is already
 * stored. Both measuring and drawing ask getDotCount, so after setCount or an adapter change,
 * refresh re-measures as well as redraws.
 */
package com.zalremex.view.specil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current page's dot highlighted. It listens to the pager itself
 * and passes every callback on to the listener set with setOnPageChangeListener. The dot count is
 * the one set with setCount, else the adapter's count; a pager longer than that wraps over the
 * dots.
 */
public class CirclePageIndicator extends View implements ViewPagerController {

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int count;
	private int current;
	private final float radius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3 dp in pixels. At density 2 it is 6 px, so each dot slot (3 radii) is 18
		// px: a 12 px dot and a 6 px gap.
		radius = 3 * getResources().getDisplayMetrics().density;
	}

	public void setCount(int count) {
		this.count = count;
		refresh();
	}

	private int getDotCount() {
		// A positive setCount value wins. With no pager or no adapter the stored count is
		// returned, even 0, and then onDraw draws nothing.
		if (count > 0 || viewPager == null || viewPager.getAdapter() == null) {
			return count;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	public void refresh() {
		requestLayout();
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void attachPager(ViewPager pager, int index) {
		setViewPager(pager);
		setCurrentItem(index);
	}

	@Override
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// The pager keeps one listener, so this replaces any earlier one; that is why callbacks
		// are passed on to the listener field.
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		refresh();
	}

	@Override
	public void setCurrentItem(int position) {
		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
		current = position;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five dots at a 6 px radius give 90 px plus horizontal padding. resolveSize lets an exact
		// or at-most spec override it.
		int width = (int) (getDotCount() * 3 * radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (3 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int dots = getDotCount();
		if (dots <= 0) {
			return;
		}
		float step = 3 * radius;
		// x is the centre of the first dot, with the row centred in the view. Width 120, 5 dots
		// and step 18 give (120 - 90) / 2 + 9 = 24.
		float x = (getWidth() - dots * step) / 2 + step / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < dots; i++) {
			// A pager position past the dot count wraps onto a dot: position 7 with 5 dots lights
			// dot 2.
			paint.setColor(i == current % dots ? 0xff77c58a : 0xffd2d2d2);
			canvas.drawCircle(x + i * step, y, radius, paint);
		}
	}
}
