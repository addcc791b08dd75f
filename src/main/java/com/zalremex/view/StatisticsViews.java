/*
 * Draws a statistics chart with a grid, max/min labels and a dashed average line, showing values
 * as bars or as joined points depending on mode. setData clamps values to 25, derives the y-range
 * and a clamped average, then requests layout. onMeasure fixes the height from the width and
 * computes how many bars fit, reporting the count to a listener. onLayout builds the grid
 * coordinates and the point positions, which onDraw and the touch handling then read. The newest
 * value sits at the right, next to the label column, and one shared Paint is reset after each
 * drawing step.
 */
package com.zalremex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalremex.util2.DensityUtils;
import com.zalremex.youhao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计图，可按柱状图或折线图显示数据，并绘制平均线
 */
public class StatisticsViews extends View {

	/**
	 * Pixel inset of the top and bottom grid lines and the title text from the view edges.
	 */
	private static final int EDGE_PADDING = 2;
	private static final int AXIS_PADDING = 3;

	/**
	 * Top of the y-range when there is no data; the bottom is then 0.
	 */
	private static final int DEFAULT_MAX_VALUE = 28;

	/**
	 * Height is width times this; a 720-pixel width gives 321 pixels.
	 */
	private final double aspectRatio = 0.446875;
	private Paint paint;
	private Path linePath;
	private int barWidth;
	private int barSpacing;
	private float labelWidth;
	/**
	 * Entries 0–11 hold the top line, bottom line and axis as x0,y0,x1,y1 groups, filled in
	 * onLayout.
	 */
	private float[] gridLines;
	private float[] averageLine;

	private float minValue;
	private float maxValue;
	/**
	 * Zero doubles as "no average", which skips both computing and drawing the average line.
	 */
	private double averageValue;

	private int barCount;

	/**
	 * The list passed to setData, kept by reference; the last element is drawn rightmost.
	 */
	private List<Float> values;

	/**
	 * Screen positions of values in the same order, rebuilt on each layout and used for line mode
	 * and hit testing.
	 */
	private ArrayList<ChartPoint> points;
	private ChartMode mode;
	private OnBarCountListener listener;

	/**
	 * Index of the point pressed on ACTION_DOWN, or -1; selectedIndex holds the point whose label
	 * stays shown after a tap.
	 */
	private int touchedIndex = -1;
	private int pointRadius = 3;
	private int selectedIndex = -1;

	public StatisticsViews(Context context) {
		super(context);
		initView();
	}

	public StatisticsViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public StatisticsViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// Converted from dp to pixels once; layout and hit testing use the pixel value.
		pointRadius = DensityUtils.dip2px(pointRadius, getContext());
		gridLines = new float[16];
		averageLine = new float[4];
		paint = new Paint();
		paint.setAntiAlias(true);
		linePath = new Path();
		paint.setTextSize(getResources().getDimension(R.dimen.cm_size_all_size_6));
		// 标签宽度取决于"25.0"的宽度
		labelWidth = paint.measureText("25.0") + 2 * getResources().getDimension(R.dimen.cm_linespace2);
		// 柱宽
		barWidth = (int) getResources().getDimension(R.dimen.cm_linespace10);
		// 柱之间间隙的默认最大值
		barSpacing = (int) getResources().getDimension(R.dimen.cm_linespace25);
	}

	/**
	 * With no data the range is 0 to 28 and the average line is hidden.
	 */
	private void resetRange() {
		minValue = 0F;
		maxValue = DEFAULT_MAX_VALUE;
		averageValue = 0;
	}

	/**
	 * For values 10, 18, 22 and average 30: extremes 10 and 22 give the range 7 to 25 and the
	 * average becomes 22.
	 */
	private void updateRange(float average, List<Float> points) {
		if (points == null || points.size() == 0) {
			resetRange();
			return;
		}
		float localMin = 0F;
		float localMax = 0F;

		for (int i = 0; i < points.size(); i++) {
			float num = points.get(i);
			if (num > 25F) {
				// 超过25的按25处理
				num = 25F;
				// Written back into the caller's list, so layout and drawing see the clamped value
				// too.
				points.set(i, num);
			}
			// 第一次为默认的最大值和最小值
			if (i == 0) {
				localMin = num;
				localMax = num;
			}
			if (num < localMin) {
				localMin = num;
			}
			if (num > localMax) {
				localMax = num;
			}
		}

		// 给个缓冲界限
		minValue = (int) (localMin - 3F > 0 ? localMin - 3F : 0);
		// Both bounds are truncated to whole numbers; the lower one never goes below 0, and since
		// values are capped at 25 the upper one is at most 28.
		maxValue = (int) (localMax + 3F);

		// 平均线要在所有数据点的极大和极小值之间
		if (average > localMax) {
			averageValue = localMax;
		} else if (average < localMin) {
			averageValue = localMin;
		} else {
			averageValue = average;
		}

	}

	/**
	 * Works from the measured size rather than the passed bounds; the top line spans the full
	 * width, while the bottom line and the axis stop at the label column.
	 */
	private void updateGridLines(int l, int t, int r, int b) {
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();

		final int textHeight = getTextHeight(paint);

		// Top grid line
		gridLines[0] = 0;
		gridLines[1] = textHeight + EDGE_PADDING;
		gridLines[2] = width;
		gridLines[3] = textHeight + EDGE_PADDING;

		// Bottom grid line
		gridLines[4] = 0;
		gridLines[5] = height - EDGE_PADDING;
		gridLines[6] = width - labelWidth;
		gridLines[7] = height - EDGE_PADDING;

		// Axis
		gridLines[8] = width - labelWidth;
		gridLines[9] = textHeight + EDGE_PADDING;
		gridLines[10] = width - labelWidth;
		gridLines[11] = height - EDGE_PADDING;

		// averageLine
		if (averageValue != 0) {
			// With height 321, text height 20, range 7 to 25 and average 16, y = 321 − 9/18 × 299
			// = 171.5; the minimum maps to the bottom edge and the maximum to the top grid line.
			averageLine[0] = 0;
			// 平均值与y轴像素的比例算法
			averageLine[1] = (float) (getMeasuredHeight() - (averageValue - minValue) / (maxValue - minValue) * (getMeasuredHeight() - getTextHeight(paint) - EDGE_PADDING));
			averageLine[2] = width;
			averageLine[3] = averageLine[1];
		}
	}

	/**
	 * Also sets the shared paint's text size, so later measuring with that paint uses this size.
	 */
	private int getTextHeight(Paint paint) {
		paint.setTextSize(getResources().getDimension(R.dimen.cm_size_all_size_6));
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) (fm.bottom - fm.top);
	}

	/**
	 * Values above 25 are overwritten in the given list itself.
	 */
	public void setData(float average, List<Float> points) {
		this.values = points;
		updateRange(average, points);
		requestLayout();
	}

	/**
	 * A mode that matches neither constant draws only the grid, labels and average line.
	 */
	public void setMode(ChartMode mode) {
		this.mode = mode;
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A press on a point claims the gesture; releasing within that same point selects it and
		// redraws, and every other case falls through to View's touch handling.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (points == null || points.size() == 0) {
				return super.onTouchEvent(event);
			}
			touchedIndex = findPointAt(event.getX(), event.getY());
			if (touchedIndex != -1) {
				return true;
			}
			return super.onTouchEvent(event);
		case MotionEvent.ACTION_UP:
			if (touchedIndex == -1) {
				return super.onTouchEvent(event);
			}
			ChartPoint tmp = points.get(touchedIndex);
			if (tmp.contains(event.getX(), event.getY())) {
				selectedIndex = touchedIndex;
				touchedIndex = -1;
				invalidate();
				return true;
			}
			touchedIndex = -1;
			return super.onTouchEvent(event);
		case MotionEvent.ACTION_CANCEL:
			touchedIndex = -1;
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 找到当前点位于集合中的哪一个
	 */
	private int findPointAt(float x, float y) {
		final int count = points.size();
		for (int i = 0; i < count; i++) {
			ChartPoint point = points.get(i);
			if (point.contains(x, y)) {
				return i;
			}
		}
		// 没有点中任何一个返回-1
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored; the bar count is recomputed and reported on every measure.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, (int) (width * aspectRatio));
		computeBarCount();
	}

	// now modify this to 12 bars full display
	private static final int MAX_BARS = 12;

	/**
	 * Each bar slot is labelWidth wide. The spacing is fitted to 12 slots and never exceeds the default.
	 * With width 720 and labelWidth 40: (680 - 480) / 11 = 18, then (18 + 680) / 58 = 12 bars.
	 */
	private void computeBarCount() {
		// 按12个柱计算可用的间隙
		int chartWidth = (int) (getMeasuredWidth() - labelWidth);
		int labelSize = (int) labelWidth;
		int barsWidth = chartWidth - labelSize * MAX_BARS;
		int realSpacing = 0;
		// When twelve label-wide slots don't fit, spacing stays 0; width 400 with labelWidth 40
		// then gives 360 / 40 = 9 bars.
		if (barsWidth > 0) {
			realSpacing = barsWidth / (MAX_BARS - 1);
		}
		// realSpacing如果还是要比默认的大就不处理，否则小的情况将会处理
		int maxSpacing = (int) getResources().getDimension(R.dimen.cm_linespace25);
		barSpacing = realSpacing < maxSpacing ? realSpacing : maxSpacing;
		// n slots need n × labelWidth + (n − 1) × spacing ≤ chart width, which rearranges to this
		// division.
		int count = (barSpacing + (int) (getMeasuredWidth() - labelWidth)) / (barSpacing + (int) labelWidth);
		barCount = count;

		notifyBarCount(barCount);
	}

	private void notifyBarCount(int count2) {
		if (listener != null) {
			listener.onCountChanged(count2);
		}
	}

	/**
	 * Only one listener is kept; a new call replaces the old one.
	 */
	public void setUpDataMaxHistogramListener(OnBarCountListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Both steps depend on the measured size and on the range set by setData.
		updateGridLines(l, t, r, b);

		layoutPoints();
	}

	private void layoutPoints() {
		if (values == null || values.size() == 0) {
			return;
		}
		int count = values.size();
		int pointWidth = pointRadius * 2;
		int tailPadding = (int) (labelWidth - pointWidth);
		float idealSpace = (getWidth() - labelWidth - tailPadding - pointWidth * count) / (count - 1);
		int idealSpace2 = (int) (getResources().getDimension(R.dimen.cm_linespace25));
		if (idealSpace > idealSpace2) {
			idealSpace = idealSpace2;
		}
		// Right edge for the points, half the tail padding left of the label column.
		float idealStartX = getWidth() - labelWidth - tailPadding / 2;

		points = new ArrayList<ChartPoint>(count);

		// These locals shadow the range fields, which the y mapping below reaches through this.
		float maxValue = values.get(0);
		int maxIndex = 0;
		float minValue = values.get(0);
		int minIndex = 0;
		// Walks newest to oldest so j counts slots from the right, and inserting at index 0 keeps
		// points in the same order as values.
		for (int i = values.size() - 1, j = 0; i > -1; i--, j++) {
			float posY = getMeasuredHeight() - ((values.get(i) - this.minValue) / (this.maxValue - this.minValue)) * (getMeasuredHeight() - getTextHeight(paint) - EDGE_PADDING);
			float value = values.get(i);
			// With start 650, point width 8 and spacing 30, j = 0 gives 642 and j = 1 gives 650 −
			// 46 = 604.
			float posX = idealStartX - ((j + 1) * pointWidth + j * idealSpace);
			ChartPoint point = new ChartPoint(posX, posY, String.valueOf(value));
			// 首尾两个点始终显示数值
			point.highlighted = i == count - 1 || i == 0;
			if (value < minValue) {
				minValue = value;
				minIndex = i;
			}
			if (value > maxValue) {
				maxValue = value;
				maxIndex = i;
			}
			points.add(0, point);
		}
		// The largest and smallest values get their labels shown as well.
		points.get(maxIndex).highlighted = true;
		points.get(minIndex).highlighted = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Background, grid and labels draw even without data; the average line comes last so it
		// lies over the series.
		drawBackground(canvas);
		drawGrid(canvas);
		drawLabels(canvas);

		if (values == null || values.size() == 0) {
			return;
		}

		if (this.mode == ChartMode.RECT) {
			drawBars(canvas);
		} else if (this.mode == ChartMode.BROKEN_LINE) {
			drawBrokenLine(canvas);
		}
		drawAverageLine(canvas);
	}

	private void drawBackground(Canvas canvas) {
		paint.setColor(getResources().getColor(R.color.cm_e9f0f4_color));
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
	}

	private void drawGrid(Canvas canvas) {
		paint.setColor(getResources().getColor(R.color.cm_9f9f9f_color));
		canvas.drawLines(gridLines, paint);
		// Reset clears colour, size, style and effect, so each step sets what it needs.
		paint.reset();
	}

	private void drawLabels(Canvas canvas) {
		paint.setTextSize(getResources().getDimension(R.dimen.cm_size_all_size_6));
		paint.setColor(getResources().getColor(R.color.cm_848484_color));
		// The max and min labels are centred in the label column at width − (labelWidth −
		// textWidth)/2 − textWidth, e.g. 720 − 8 − 24 = 688; the bounds print as floats such as
		// "28.0", max on the top baseline and min on the bottom edge.
		canvas.drawText(getResources().getString(R.string.cm10_statistics_100), EDGE_PADDING, getTextHeight(paint) - EDGE_PADDING, paint);

		// Max label
		canvas.drawText(String.valueOf(maxValue), getMeasuredWidth() - ((labelWidth - paint.measureText(String.valueOf(maxValue))) / 2)
				- paint.measureText(String.valueOf(maxValue)), getTextHeight(paint), paint);

		// Min label
		canvas.drawText(String.valueOf(minValue), getMeasuredWidth() - ((labelWidth - paint.measureText(String.valueOf(minValue))) / 2)
				- paint.measureText(String.valueOf(minValue)), getMeasuredHeight(), paint);
		paint.reset();
	}

	private void drawAverageLine(Canvas canvas) {
		// Dashes of 8 pixels on and 8 off span the full width at the average's y.
		if (averageValue != 0) {
			paint.setColor(getResources().getColor(R.color.cm_9f9f9f_color));
			paint.setStyle(Paint.Style.STROKE);
			Path pathRect = new Path();
			pathRect.moveTo(averageLine[0], averageLine[1]);
			pathRect.lineTo(averageLine[2], averageLine[3]);
			DashPathEffect effects = new DashPathEffect(new float[] { 8, 8, 8, 8, 8, 8 }, 1); // 这个就是虚线效果类
			paint.setPathEffect(effects); // 设置虚线效果
			canvas.drawPath(pathRect, paint);
			paint.reset();

			// 平均值标签
			paint.setTextSize(getResources().getDimension(R.dimen.cm_size_all_size_6));
			paint.setColor(getResources().getColor(R.color.cm_848484_color));
			// One decimal place, centred in the label column just above the line.
			String string = String.format("%.1f", averageValue);
			canvas.drawText(string, (getMeasuredWidth() - ((labelWidth - paint.measureText(string)) / 2) - paint.measureText(string)), averageLine[1] - EDGE_PADDING, paint);
			paint.reset();
		}
	}

	private void drawBars(Canvas canvas) {
		if (values == null || values.size() == 0) {
			return;
		}
		paint.setColor(getResources().getColor(R.color.cm_0099e7_color));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDimension(R.dimen.cm_size_all_size_6));

		// 限定要显示的条数，数据少于可显示条数时，按数据数量显示
		int barSize = (barCount > values.size() ? values.size() : barCount);

		float startX = getWidth() - labelWidth;
		int postionIndex = 0;
		// Slot k from the right starts labelWidth × (k + 1) + spacing × k left of startX, with the
		// bar centred in it; with startX 680, labelWidth 40, spacing 18 and barWidth 20, slot 1
		// begins at 680 − 98 + 10 = 592.
		for (int i = values.size() - 1; i > values.size() - barSize - 1; i--) {
			// 每次偏移要算进偏移的总数，包括字体偏移
			float posX = startX - (labelWidth * (postionIndex + 1) + barSpacing * postionIndex) + ((int) ((labelWidth - barWidth) / 2));
			float posY = getMeasuredHeight() - ((values.get(i) - minValue) / (maxValue - minValue)) * (getMeasuredHeight() - getTextHeight(paint) - EDGE_PADDING);
			// The bar runs from the value's y down to one pixel above the bottom edge.
			canvas.drawRect(posX, posY, posX + barWidth, getMeasuredHeight() - 1, paint);

			// 画字体
			canvas.drawText(String.valueOf(values.get(i)), posX + (barWidth / 2), posY - 2, paint);

			postionIndex++;
		}
		paint.reset();
	}

	/**
	 * Uses the positions built in layoutPoints rather than recomputing them from values.
	 */
	private void drawBrokenLine(Canvas canvas) {
		if (values == null || values.size() == 0) {
			return;
		}
		paint.setColor(getResources().getColor(R.color.cm_0099e7_color));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDimension(R.dimen.cm_size_all_size_6));
		linePath.reset();

		for (int i = 0, count = points.size(); i < count; i++) {
			ChartPoint p = points.get(i);

			canvas.drawCircle(p.posX, p.posY, pointRadius, paint);
			if (i == selectedIndex || p.highlighted) {
				canvas.drawText(p.text, p.posX, p.posY - pointRadius - 2, paint);
			}
			if (i == 0) {
				linePath.moveTo(p.posX, p.posY);
			} else {
				linePath.lineTo(p.posX, p.posY);
			}
		}

		// Stroke is set only after the dots, so the dots are filled and the joining path is
		// outlined.
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(linePath, paint);

		paint.reset();

	}

	public interface OnBarCountListener {
		void onCountChanged(int count);
	}

	public enum ChartMode {
		RECT, BROKEN_LINE
	}

	/** Other name of {@link ChartMode}. */
	public static final class Mode {
		public static final ChartMode RECT = ChartMode.RECT;
		public static final ChartMode BROKEN_LINE = ChartMode.BROKEN_LINE;
	}

	private class ChartPoint {
		float posX;
		float posY;
		String text;
		boolean highlighted;

		private ChartPoint(float posX, float posY, String text) {
			super();
			this.posX = posX;
			this.posY = posY;
			this.text = text;
		}

		private boolean contains(float px, float py) {
			// The hit area is a square reaching three radii from the centre; a 6-pixel radius
			// gives a 36 × 36 square.
			float gap = pointRadius * 2 + pointRadius;
			// 偏移之后也不能在外面
			if (px < posX - gap || px > posX + gap || py > posY + gap || py < posY - gap) {
				return false;
			} else {
				return true;
			}
		}
	}
}
