/*
 * Side menu container: a menu group fills the left, and a content group sits leftMargin pixels in.
 * Horizontal drags scroll the content group, and a negative scrollX reveals the menu.
 * onInterceptTouchEvent decides for each gesture whether a move is horizontal enough to take. The
 * overridden gesture callbacks then scroll, fling open, or on release snap to closed (scrollX 0)
 * or open (scrollX minus the width). Snapping sets the final scroll at once and plays a short
 * TranslateAnimation on the content view from the old offset, while needsReset, contentView and
 * slideLeftView are shared with the two child groups.
 */
package com.zalremex.view.slideview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.zalremex.util2.DensityUtils;
import com.zalremex.youhao.R;

public class FlipperLayout extends myBaseView {

	public final String tag = "com.fasthand.ui.slideview.FlipperLayout";

	private int leftMargin = 55;

	private MotionEvent lastTouchEvent;

	private OnClickListener clickListener = new NoOpClickListener(this);

	private Activity activity;

	ViewGroup slideLeftGroup;
	ViewGroup contentGroup;

	View slideLeftView;
	View contentView;
	public FlipperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		activity = (Activity) context;

		initViews();
	}

	public FlipperLayout(Context context) {
		super(context);

		activity = (Activity) context;

		initViews();
	}

	private void initViews() {
		// leftMargin starts as a dp value and is replaced by its pixel value here, before any
		// measure or layout uses it.
		leftMargin = DensityUtils.dipToPx(leftMargin, getContext());
		slideLeftGroup = new SlideLeftGroup(this, getContext());
		contentGroup = new ContentGroup(this, getContext());

		removeAllViews();

		// The menu group is added before the content group, so the content draws on top of it.
		addView(slideLeftGroup);
		addView(contentGroup);

		contentGroup.setId(R.id.xinwenContentView);
		slideLeftGroup.setId(R.id.xinwenleftView);

	}

	public int getContentGroupID() {
		return R.id.xinwenContentView;
	}

	public ViewGroup getContentGroupView() {
		return contentGroup;
	}

	public View getContentView() {
		return contentView;
	}

	public int getSlideLeftGroupID() {
		return R.id.xinwenleftView;
	}

	public View getSlideLeftViewContent() {
		return slideLeftView;
	}

	public void addContentLayout(int layoutId) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(layoutId, contentGroup, false);
		contentGroup.addView(view);
	}
	public void addSlideLeftLayout(int layoutId) {
		LayoutInflater inflater = activity.getLayoutInflater();

		View view = inflater.inflate(layoutId, slideLeftGroup, false);

		slideLeftGroup.addView(view);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		slideLeftGroup.measure(widthMeasureSpec, heightMeasureSpec);

		// 内容区被拖开超过三分之一宽度时完全打开
		int scrollX = -contentGroup.getScrollX();
		// For width 900 the threshold is 300, so a content scrollX of -301 triggers open() during
		// measure.
		if (scrollX > width / 3) {
			open();
		}

		// Content gets exactly the width right of the margin and the full height, so width 900
		// with a 150 px margin gives 750.
		contentGroup.measure(MeasureSpec.makeMeasureSpec(width - leftMargin,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		contentGroup.layout(leftMargin, 0, (leftMargin + contentGroup
				.getMeasuredWidth()), contentGroup.getMeasuredHeight());

		slideLeftGroup.layout(0, 0, slideLeftGroup.getMeasuredWidth(),
				slideLeftGroup.getMeasuredHeight());

	}

	boolean needsReset;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Children always see the event first, and returning true claims every event stream. Each
		// ACTION_DOWN is copied with obtain because the framework may reuse the original event
		// object.
		super.dispatchTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchEvent = MotionEvent.obtain(event);
		}
		return true;
	}

	private int touchState = -1;// -1未判定、1原始事件，2拖动事件
	private boolean isSliding2;
	/**
	 * touchSlop is compared with angleDegrees, so it is an angle in degrees from the vertical
	 * axis, not a distance.
	 */
	private final int touchSlop = 50;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (-contentGroup.getScrollX() >= contentGroup.getWidth()) {// 内容区已完全移开时不拦截，并重置判定位
			isSliding2 = false;
			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new gesture re-checks whether it starts right of the margin and clears the earlier
			// decision. The down itself is never intercepted, so children still receive it.
			isSliding2 = isTouchOnContent(event);
			touchState = -1;
			lastTouchEvent = MotionEvent.obtain(event);
			return false;
		}
		if (isSliding2) {
			if (touchState == 2) {
				return true;
			} else if (touchState == 1) {
				return false;
			} else {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// The first move decides. With x 30 and y 10, atan(3) gives 71 degrees, above
					// 50, so the gesture is taken as a drag. With x 10 and y 30 it gives 18, and
					// the rest of the gesture goes to the children.
					float x = Math.abs(lastTouchEvent.getX() - event.getX());
					float y = Math.abs(lastTouchEvent.getY() - event.getY());
					if (angleDegrees(x, y) <= touchSlop) {
						touchState = 1;
						isSliding2 = false;
						return false;
					}
					touchState = 2;
					return true;
				}
				// Any other action before the decision is left to the children.
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean onDownEvent(MotionEvent event) {
		lastTouchEvent = MotionEvent.obtain(event);
		return super.onDownEvent(event);
	}

	private boolean isTouchOnContent(MotionEvent e) {
		// A null event, as before any down is recorded, counts as off the content.
		if (e == null || e.getX() < leftMargin) {
			return false;
		}
		return true;
	}

	/**
	 * 根据X,Y值计算point到原点的角度（度）
	 **/
	private int angleDegrees(float x, float y) {
		// x / y is float division. y 0 with x positive yields infinity and a right angle, while
		// both 0 yields NaN, which the int cast turns into 0.
		return (int) ((Math.atan(x / y)) * (180 / Math.PI));
	}

	@Override
	public boolean onScrollEvent(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// A scroll at 50 degrees or less from vertical that began left of the margin opens the
		// menu fully instead of dragging.
		if (!isTouchOnContent(lastTouchEvent)
				&& angleDegrees(Math.abs(distanceX), Math.abs(distanceY)) <= touchSlop) {
			open();
			return false;
		}
		if (isSliding2) {
			setScrollingCacheEnabled(true);
			if (!isAnimating) {
				// The start offset is taken once per drag. From scrollX -100, a finger moved 40 px
				// right gives round(-40 + -100) = -140.
				accumulatedDelta = contentGroup.getScrollX();
				isAnimating = true;
			}
			int scrollBy = Math.round(e1.getX() - e2.getX() + accumulatedDelta);
			// Positive values are clamped to 0, so the content never slides left of its closed
			// place.
			scrollBy = scrollBy > 0 ? 0 : scrollBy;
			contentGroup.scrollTo(scrollBy, 0);
			return super.onScrollEvent(e1, e2, distanceX, distanceY);
		}
		return false;
	}

	// 快速向右滑动时打开
	@Override
	public boolean onFlingEvent(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		if (!isSliding2) {
			return false;
		}
		float y = Math.abs(e1.getY() - e2.getY());
		float x = Math.abs(e1.getX() - e2.getX());
		// Flings with over 250 px vertical travel, or at 50 degrees or less from vertical, do
		// nothing. Otherwise a rightward move over 50 px with horizontal speed over 100 opens the
		// menu, and the fling is consumed either way.
		if (y > 250 || angleDegrees(x, y) <= 50) {
		} else if (e2.getX() - e1.getX() > 50
				&& Math.abs(velocityX) > 100) {
			open();
		}
		return true;
	}

	@Override
	protected void onTouchEnd(MotionEvent e) {
		super.onTouchEnd(e);
		isAnimating = false;
		int scrollX = contentGroup.getScrollX();

		// Release snaps to the nearer end. With width 600, scrollX -200 is above -300, so the
		// group scrolls to 0 and animates from 200. At -400 it scrolls to -600 and animates from
		// -200.
		boolean opening = scrollX > -contentGroup.getWidth() / 2;
		int dX = -scrollX;

		if (opening) {
			contentGroup.scrollTo(0, 0);
		} else {
			dX = -(contentGroup.getWidth() - dX);
			contentGroup.scrollTo(-contentGroup.getWidth(), 0);
		}
		animateScrollTo(dX, 0);
	}

	private boolean isOpen() {
		return contentGroup.getScrollX() != 0;
	}

	/**
	 * Closes the content: from scrollX -600 it jumps to 0 and the animation starts 600 px right.
	 */
	public void initScrollers() {
		int scrollX = contentGroup.getScrollX();

		if (scrollX != 0) {
			contentGroup.scrollTo(0, 0);
			animateScrollTo(-scrollX, 0);
		}
	}

	public void open() {
		int scrollX = -contentGroup.getScrollX();
		// Width 600 at scrollX -100 jumps to -600 and animates from -500, the remaining gap.
		if (scrollX < contentGroup.getWidth()) {
			int dX = -(contentGroup.getWidth() - scrollX);
			contentGroup.scrollTo(-contentGroup.getWidth(), 0);
			animateScrollTo(dX, 0);
		}
	}

	private void animateScrollTo(int finalx, int finaly) {
		// The group's scroll is already final, and the content view alone is translated
		// horizontally from finalx to finaly over 100 ms with fillAfter false. Clearing isSliding2
		// makes the next gesture be judged again, but without a content view nothing animates and
		// the flag stays.
		if (contentView != null) {
			contentView.clearAnimation();
			Animation animation1 = new TranslateAnimation(finalx, finaly, 0, 0);
			animation1.setDuration(100);
			animation1.setFillAfter(false);
			animation1.setInterpolator(new DecelerateInterpolator());
			contentView.startAnimation(animation1);
			int finalScrollX = contentGroup.getScrollX();
			isSliding2 = false;
		}
	}

}
