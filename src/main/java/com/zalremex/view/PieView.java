/*
 * Draws a ten-slice donut chart on a colored background and turns taps inside the pie into clicks.
 * setPieData checks the list, converts the values to slice angles, then requests layout and a
 * redraw. onMeasure gives zero size until data exists. onLayout derives three concentric squares
 * from the measured width and dimension resources. onDraw paints a white outer disc, then the
 * slices, then a white hole over the center.
 */
package com.zalremex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalremex.youhao.R;

import java.util.ArrayList;

public class PieView extends View {
	/**
	 * setPieData demands exactly this many values, and drawPie reads indexes 0 to 9.
	 */
	private static final int NUM_ITEMS = 10;
	private Paint paint;
	private ArrayList<Float> pieData;
	/**
	 * Set by a down inside the pie, so an up only clicks if its down also landed inside.
	 */
	private boolean pressed;
	/**
	 * The outer, pie and hole squares are filled in onLayout. Before the first layout pieRect is
	 * empty, so no touch is consumed.
	 */
	private RectF pieRect;
	private RectF outerRect;
	private RectF holeRect;
	private ArrayList<Float> sliceAngles;
	private int largeDimen;
	private int mediumDimen;
	private int smallDimen;

	public PieView(Context context) {
		super(context);
		init();
	}

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// super.dispatchTouchEvent is never called, so touches outside pieRect return false, and
		// clicks come only from performClick.
		boolean retVal = false;
		if (!pieRect.isEmpty() && pieRect.contains(event.getX(), event.getY())) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				retVal = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				retVal = true;
				break;
			case MotionEvent.ACTION_UP:
				// A down outside, dragged in and released inside, leaves pressed false: the up is
				// consumed but no click fires.
				if (pressed) {
					pressed = false;
					retVal = performClick();
				} else {
					retVal = true;
				}
				break;
			default:
				retVal = true;
				break;
			}
		} 
		return retVal;
	}

	private void init() {
		pieRect = new RectF();
		outerRect = new RectF();
		holeRect = new RectF();
		paint = new Paint();
		paint.setAntiAlias(true);
		sliceAngles = new ArrayList<Float>(NUM_ITEMS);
		// Resource dimensions are truncated to whole pixels and drive every size computed in
		// onMeasure and onLayout.
		largeDimen = (int) getResources().getDimension(R.dimen.cm_linespace60);
		smallDimen = (int) getResources().getDimension(R.dimen.cm_linespace2);
		mediumDimen = (int) getResources().getDimension(R.dimen.cm_linespace8); 
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (pieData == null) {
			setMeasuredDimension(0, 0);
		} else {
			int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
			// Height is width/2 + largeDimen, the side of the square laid out in onLayout. For
			// example, width 720 and largeDimen 120 give (240 + 720) / 2 = 480, plus padding.
			// heightMeasureSpec is not used.
			int parentHeight = (largeDimen * 2 + parentWidth) / 2;
			setMeasuredDimension(parentWidth, parentHeight + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(false, left, top, getMeasuredWidth(), getMeasuredHeight());
		// Same side as the measured height. With width 720 and largeDimen 120, the side is 480 and
		// startPoint is 120, so the square spans x 120 to 600, centered.
		int width = (getMeasuredWidth() + largeDimen * 2) / 2;
		int widthHole = width - mediumDimen;
		int startPoint = (getMeasuredWidth() - width) / 2;
		outerRect.set(startPoint, getPaddingTop(), startPoint + width, width + getPaddingTop());
		// Inset by smallDimen on every side, leaving a white rim of outerRect around the colored
		// disc.
		pieRect.set(startPoint + smallDimen, getPaddingTop() + smallDimen, startPoint + width - smallDimen, width + getPaddingTop() - smallDimen);
		// widthHole = width - mediumDimen makes the hole inset by mediumDimen on every side, so it
		// stays centered.
		holeRect.set(mediumDimen + startPoint, mediumDimen + getPaddingTop(), startPoint + widthHole, widthHole + getPaddingTop());
	}

	public void setPieData(ArrayList<Float> data) {
		if (data == null) {
			throw new NullPointerException("setPieData NullPointerException");
		} else {
			if (data.size() != NUM_ITEMS) {
				throw new IllegalAccessError("setPieData IllegalAccessError");
			} else {
				// The list is stored as given, and the angles are derived from it right away.
				pieData = data;
				computeAngles();
				// The size depends on whether data is set, so a view measured empty is measured again.
				requestLayout();
				invalidate();
			}
		}
	}

	private void computeAngles() {
		sliceAngles = new ArrayList<Float>();
		float total = sum(pieData);
		for (Float val : pieData) {
			// An all-zero total gives ten equal 36-degree slices instead of dividing by zero.
			// Otherwise values 1, 1, 2 and seven zeros give 90, 90, 180 and seven 0-degree slices.
			if (total == 0) {
				sliceAngles.add(360f / NUM_ITEMS);
			} else {
				sliceAngles.add(val.floatValue() * 360f / total);
			}
		}
	}

	private float sum(ArrayList<Float> pieData) {
		if (pieData == null) {
			throw new NullPointerException("setPieData NullPointerException");
		} else {
			float total = 0f;
			for (Float val : pieData) {
				total += val.floatValue();
			}
			return total;
		}
	}

	private void drawBackground(Canvas canvas) {
		paint.setColor(getResources().getColor(R.color.cm_4166a7_color));
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
	}

	private void drawPie(Canvas canvas) {
		paint.setColor(getResources().getColor(R.color.white));
		// A full white disc in outerRect, then a full gray disc in pieRect, form the base that the
		// slices are painted over.
		canvas.drawArc(outerRect, 0, 360, true, paint);
		
		paint.setColor(getResources().getColor(R.color.cm_99989e_color));
		canvas.drawArc(pieRect, 0, 360, true, paint);
		
		// Slices run clockwise from the 3 o'clock position, which is Canvas angle 0. Each slice
		// starts where the previous one ended.
		float starAngle = 0.0f;
		float sweepAngle = sliceAngles.get(0);
		canvas.drawArc(pieRect, starAngle, sweepAngle, true, paint);
		starAngle = starAngle + sweepAngle;
		sweepAngle = sliceAngles.get(1);
		paint.setColor(getResources().getColor(R.color.cm_32b16c_color));
		canvas.drawArc(pieRect, starAngle, sweepAngle, true, paint);
		starAngle = starAngle + sweepAngle;
		sweepAngle = sliceAngles.get(2);
		paint.setColor(getResources().getColor(R.color.cm_fe9500_color));
		canvas.drawArc(pieRect, starAngle, sweepAngle, true, paint);
		starAngle = starAngle + sweepAngle;
		sweepAngle = sliceAngles.get(3);
		paint.setColor(getResources().getColor(R.color.cm_059b99_color));
		canvas.drawArc(pieRect, starAngle, sweepAngle, true, paint);
		starAngle = starAngle + sweepAngle;
		sweepAngle = sliceAngles.get(4);
		paint.setColor(getResources().getColor(R.color.cm_8f82bc_color));
		canvas.drawArc(pieRect, starAngle, sweepAngle, true, paint);
		starAngle = starAngle + sweepAngle;
		sweepAngle = sliceAngles.get(5);
		paint.setColor(getResources().getColor(R.color.cm_eb6100_color));
		canvas.drawArc(pieRect, starAngle, sweepAngle, true, paint);
		starAngle = starAngle + sweepAngle;
		sweepAngle = sliceAngles.get(6);
		paint.setColor(getResources().getColor(R.color.cm_ff7055_color));
		canvas.drawArc(pieRect, starAngle, sweepAngle, true, paint);
		starAngle = starAngle + sweepAngle;
		sweepAngle = sliceAngles.get(7);
		paint.setColor(getResources().getColor(R.color.cm_0679f6_color));
		canvas.drawArc(pieRect, starAngle, sweepAngle, true, paint);
		starAngle = starAngle + sweepAngle;
		sweepAngle = sliceAngles.get(8);
		paint.setColor(getResources().getColor(R.color.cm_5d9bf0_color));
		canvas.drawArc(pieRect, starAngle, sweepAngle, true, paint);
		starAngle = starAngle + sweepAngle;
		sweepAngle = sliceAngles.get(9);
		paint.setColor(getResources().getColor(R.color.cm_93c409_color));
		canvas.drawArc(pieRect, starAngle, sweepAngle, true, paint);
		starAngle = starAngle + sweepAngle;
		// A white disc over the center turns the pie into a ring.
		paint.setColor(getResources().getColor(R.color.white));
		canvas.drawArc(holeRect, 0, 360, true, paint);	
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn without data, which matches the 0x0 size onMeasure gives in that case.
		if (pieData != null) {
			drawBackground(canvas);
			drawPie(canvas);
		}
	}
}
