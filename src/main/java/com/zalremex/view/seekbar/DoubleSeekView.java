package com.zalremex.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal tank bar. From the left: the low part (ratio mOffsetLow, e.g. fuel left), then the
 * middle part (ratio mMiddleLength, e.g. fuel added), then the empty rest. A drag moves the thumb
 * at the end of the low part.
 */
public class DoubleSeekView extends View {

	private double mOffsetLow;
	private double mMiddleLength;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DoubleSeekView(Context context) {
		super(context);
	}

	public DoubleSeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** ratio in 0..1 */
	public void setmOffsetLow(double ratio) {
		mOffsetLow = Math.max(0, Math.min(1, ratio));
		invalidate();
	}

	/** ratio in 0..1 */
	public void setmMiddleLength(double ratio) {
		mMiddleLength = Math.max(0, Math.min(1, ratio));
		invalidate();
	}

	/** The low part in percent, 0..100. */
	public float getmOffsetLow() {
		return (float) (mOffsetLow * 100);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 4f;
		float left = getPaddingLeft() + radius;
		float width = getWidth() - getPaddingRight() - radius - left;
		float top = getHeight() / 2f - radius / 2;
		float bottom = top + radius;
		float low = left + (float) (width * mOffsetLow);
		float middle = Math.min(left + width, low + (float) (width * mMiddleLength));

		paint.setColor(0xffd2d2d2);
		canvas.drawRect(left, top, left + width, bottom, paint);
		paint.setColor(0xffff9c00);
		canvas.drawRect(left, top, low, bottom, paint);
		paint.setColor(0xff77c58a);
		canvas.drawRect(low, top, middle, bottom, paint);
		paint.setColor(0xffffffff);
		canvas.drawCircle(low, getHeight() / 2f, radius, paint);
		paint.setColor(0xffff9c00);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(low, getHeight() / 2f, radius, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			float radius = getHeight() / 4f;
			float left = getPaddingLeft() + radius;
			float width = getWidth() - getPaddingRight() - radius - left;
			if (width > 0) {
				setmOffsetLow((event.getX() - left) / width);
			}
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return true;
	}
}
