/*
 * Bar chart of the last values that fit the width, drawn over a y-axis labeled upward from
 * minValue with one grid line per unit row. setStatisticsData stores the list, computes an integer
 * label range and requests layout. onMeasure then counts the bars that fit, derives the height
 * from the range and allocates gridLines. onLayout fills the axis and grid coordinates, and onDraw
 * paints the background, grid, labels and bars in that order. gridLines must be allocated in
 * computeHeight before layoutAxes writes into it.
 */
package com.zalremex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalremex.youhao.R;

import java.util.ArrayList;

public class StatisticsView extends View {

	/**
	 * Two segments, each x0, y0, x1, y1, for drawLines: the vertical y-axis, then the horizontal
	 * x-axis along the baseline.
	 */
	private float[] axisLines;
	private Paint paint;
	private int padding;
	private int textSize;
	private int margin;
	private int barWidth;
	private int barGap;
	/**
	 * One segment per row above the baseline. It is sized in computeHeight on every measure.
	 */
	private float[] gridLines;
	private int rowHeight;
	private ArrayList<Float> values;
	/**
	 * minValue and maxValue are integer bounds of the labeled rows, and set the height and each
	 * bar's scale.
	 */
	private int minValue;
	private int maxValue;
	/**
	 * Number of bars drawn: as many as fit the width, but no more than the number of values.
	 */
	private int visibleCount;
	private Rect bounds;
	private int rowCount;
	private final static int MIN_BAR_COUNT = 4;
	private final static int BAR_COUNT = 10;
	private final static int MAX_LABEL = 20;
	
	public StatisticsView(Context context) {
		super(context);
		init();
	}

	public StatisticsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public StatisticsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint();
		barWidth = (int) getResources().getDimension(R.dimen.cm_linespace10);
		barGap = (int) getResources().getDimension(R.dimen.cm_linespace25);
		padding = (int) getResources().getDimension(R.dimen.cm_size_all_size_5);
		textSize = (int) getResources().getDimension(R.dimen.cm_size_all_size_5);
		margin = (int) getResources().getDimension(R.dimen.cm_linespace5);
		rowHeight = (int) getResources().getDimension(R.dimen.cm_linespace20);
		bounds = new Rect();
		axisLines = new float[8];
		// With no data the range is 0 to 6, so the empty chart has 7 rows.
		computeRange(null);
	}

	public void setStatisticsData(ArrayList<Float> data) {
		setValues(data);
		// Relayout recomputes the row count, grid and bar count for the new range.
		requestLayout();
	}

	private void setValues(ArrayList<Float> data) {
		// Kept by reference. computeRange writes capped entries back into the caller's list.
		values = data;
		computeRange(values);
	}

	private void computeRange(ArrayList<Float> data) {
		if (data == null) {
			minValue = 0;
			maxValue = 6;
		} else {
			float minV = Float.MAX_VALUE;
			float maxV = 0;
			for (int i = 0; i < data.size(); i++) {
				float temp = data.get(i);
				if (temp > 25) {
					data.set(i, 25f);
					temp = 20;
				}
				if (temp > maxV) {
					maxV = temp;
				}
				if (temp < minV) {
					minV = temp;
				}
			}
			// The range is padded by one below (floored at 0) and one above (capped at MAX_LABEL).
			// Values 3.5 and 7.2 give minValue 2 and maxValue 8.
			minValue = (minV - 1 > 0 ? (int) minV - 1 : 0);
			maxValue = (maxV + 1 > MAX_LABEL ? MAX_LABEL : (int) maxV + 1);
			// An empty list leaves minV at Float.MAX_VALUE, so minValue becomes huge and is reset
			// to 0 here. With maxV 0, maxValue is 1.
			minValue = ((minValue > MAX_LABEL) ? 0 : minValue);
			int visibleRowNum = maxValue - minValue + 1;
			// Narrow ranges are widened toward four rows where the bounds allow. All values 5 give
			// 4 to 6 (3 rows), widened to 3 to 7. An empty list gives 0 to 1, widened only upward
			// to 0 to 3.
			if (visibleRowNum <= MIN_BAR_COUNT) {
				minValue = (minValue - (MIN_BAR_COUNT - visibleRowNum) > -1 ? minValue
						- (MIN_BAR_COUNT - visibleRowNum)
						: minValue);
				maxValue = (maxValue + (MIN_BAR_COUNT - visibleRowNum) > MAX_LABEL ? maxValue
						: maxValue + (MIN_BAR_COUNT - visibleRowNum));
			}
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Width is passed through unchanged, and the height comes only from the value range.
		setMeasuredDimension(computeVisibleCount(widthSize),
				computeHeight(heightSize));
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		// Runs after onMeasure, so rowCount and gridLines already match the current range.
		layoutAxes(left, top, right, bottom);
	}

	private void layoutAxes(int left, int top, int right, int bottom) {
		// The y-axis sits at x = 2 * margin + padding and runs from y = margin down to the
		// baseline at height - 3 * margin - padding.
		axisLines[0] = margin * 2 + padding;
		axisLines[1] = margin;
		axisLines[2] = margin * 2 + padding;
		axisLines[3] = getMeasuredHeight() - margin * 3 - padding;

		axisLines[4] = margin * 2 + padding;
		axisLines[5] = getMeasuredHeight() - margin * 3 - padding;
		axisLines[6] = getMeasuredWidth() - margin;
		axisLines[7] = getMeasuredHeight() - margin * 3 - padding;
		// Grid line i lies (i + 1) rows above the baseline, spanning the same width as the x-axis.
		for (int i = 0; i < rowCount - 1; i++) {
			gridLines[i * 4 + 0] = margin * 2 + padding;
			gridLines[i * 4 + 1] = getMeasuredHeight() - margin * 3 - padding
					- (i + 1) * rowHeight;
			gridLines[i * 4 + 2] = getMeasuredWidth() - margin;
			gridLines[i * 4 + 3] = getMeasuredHeight() - margin * 3 - padding
					- (i + 1) * rowHeight;
		}
	}

	private int computeVisibleCount(int parentWidth) {
		if (values == null || values.size() == 0) {
			// Bars fit into the width left after the axis gutter, with one slot held back. Width
			// 700, margin 10, padding 10, bar 20 and gap 50 give (700 - 40) / 70 - 1 = 8.
			visibleCount = (parentWidth - margin * 3 - padding)
					/ (barWidth + barGap) - 1;
		} else {
			visibleCount = (parentWidth - margin * 3 - padding)
					/ (barWidth + barGap) - 1;
			// Only with data is the count also limited to the list size.
			visibleCount = ((values.size() > visibleCount) ? visibleCount
					: values.size());
		}
		return parentWidth;
	}

	private int computeHeight(int parentHeight) {

		// minValue and maxValue are ints, so this is max - min + 1. For example, range 2 to 8
		// gives 7 rows.
		rowCount = (int) (Math.ceil(maxValue) - Math.floor(minValue) + 1);
		gridLines = new float[(rowCount - 1) * 4];
		// Rows plus the three margins and padding used by the baseline and the x-axis labels.
		return rowCount * rowHeight + margin * 3 + padding;
	}

	private void drawAxes(Canvas canvas) {
		drawGrid(canvas);
		drawLabels(canvas);
	}

	private void drawLabels(Canvas canvas) {
		paint.setColor(getResources().getColor(R.color.cm_848484_color));
		paint.setTextSize(getResources().getDimension(
				R.dimen.cm_size_all_size_5));
		paint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetrics fm = paint.getFontMetrics();
		// basePoint / 3 below nudges each y label down so it sits near its grid line.
		float basePoint = fm.bottom - fm.top;
		for (int i = 0; i < visibleCount; i++) {
			// X labels 1 to visibleCount are centered under each bar's slot, near the bottom edge.
			canvas.drawText(Integer.toString(i + 1), (axisLines[0] + barGap +(barGap + barWidth) * i + barWidth / 2),
					getMeasuredHeight() - margin - padding / 2, paint);
		}
		for (int i = 0; i < rowCount; i++) {
			// The axisLines[0] terms cancel, so y labels are centered at x = margin + padding / 2,
			// one per row from the baseline up.
			canvas.drawText(Integer.toString(minValue + i), (axisLines[0]
					- axisLines[0] + margin + padding / 2),
					axisLines[3] - rowHeight * i + basePoint / 3, paint);
		}
	}

	private void drawGrid(Canvas canvas) {
		paint.setColor(getResources().getColor(R.color.cm_9f9f9f_color));
		canvas.drawLines(axisLines, paint);
		// Only null before the first measure allocates it.
		if (gridLines != null) {
			paint.setColor(getResources().getColor(R.color.cm_d5d5d5_color));
			canvas.drawLines(gridLines, paint);
		}
	}
	private void drawBars(final Canvas canvas) {
		if (values == null || values.size() == 0)
			return;

		paint.setColor(getResources().getColor(R.color.cm_0099e7_color));
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < visibleCount; i++) {
			float val = 0;
			// With more values than fit, the last visibleCount are shown. For example, 12 values
			// and 8 slots show indexes 4 to 11.
			if (values.size() > visibleCount) {
				val = values.get(values.size() - visibleCount + i);
			} else {
				val = values.get(i);
			}
			float top = axisLines[3];
			// Above maxValue the bar is drawn to MAX_LABEL + 0.2 rows above minValue. Negative
			// values keep top at the baseline.
			if (val > maxValue) {
				top -= rowHeight * (MAX_LABEL + 0.2f - minValue);
			} else if (!(val < 0)) {
				// Height is (val - minValue) rows. With minValue 2, value 5.5 rises 3.5 rows.
				top -= rowHeight * (val - minValue);
			}

			float left = axisLines[0] + barGap + (barWidth + barGap) * i;
			float right = axisLines[0] + barGap + barWidth
					+ (barWidth + barGap) * i;

			String info = Float.toString(val);

			canvas.drawRect(left, top, right, axisLines[3], paint);
			// The value is printed centered above the bar, one margin above its top.
			canvas.drawText(info, left + barWidth / 2, top - margin, paint);
		}
	}
	private void drawBackground(Canvas canvas) {
		paint.setColor(Color.WHITE);
		canvas.drawRect(bounds, paint);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The background is painted first so the grid, labels and bars are drawn on top of it.
		drawBackground(canvas);
		drawAxes(canvas);
		drawBars(canvas);
	}
}
