/*
 * Provides a base view group for slide-style views. It feeds every touch event to a gesture
 * detector, whose callbacks are forwarded to overridable hooks, and it drives smooth scrolling
 * with a Scroller. smoothScrollTo starts a scroll, computeScroll advances it on each redraw, and
 * finishScroll ends it once and calls onScrollEnd. Several fields are static, so values such as
 * the screen density are shared by every instance. Subclasses supply the layout and override the
 * touch and scroll hooks.
 */
package com.zalremex.view.slideview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.zalremex.util2.DensityUtils;

public class myBaseView extends ViewGroup {
	protected static final int DIRECTION_FORWARD = 1;
	protected static final int DIRECTION_BACKWARD = -1;
	protected static final int DIRECTION_NONE = 0;
	protected static final boolean ENABLED_DEFAULT = false;
	public static final int STATE_IDLE = 0;
	public static final int STATE_DRAGGING = 1;
	public static final int STATE_SETTLING = 2;
	/**
	 * The static fields below are shared by all instances, so changing one affects every view of
	 * this type.
	 */
	protected static boolean isSliding;
	public static int durationShort = 100;
	public static int durationLong = 200;
	protected static int minFlingVelocity;
	protected static int maxFlingVelocity;
	protected static int minDistance = 50;
	protected static int maxDistance;
	protected static int snapDistance = 68; 
	protected static int initialOffset = 0;
	protected static int lastOffset = 0;
	protected static int zeroOffset = 0;
    protected Scroller defaultScroller;
	protected Scroller accelerateScroller;
	protected Scroller decelerateScroller;
	protected Interpolator bounceInterpolator;
	protected Interpolator decelerateInterpolator;
	protected Interpolator linearInterpolator;
	protected Interpolator accelerateInterpolator;
	protected Interpolator anticipateInterpolator;
	protected GestureDetector gestureDetector;
	protected MotionEvent lastMotionEvent;
	public Scroller currentScroller;
	public boolean isScrolling;
	protected boolean scrollingCacheEnabled;
	private Animation animation;
	protected int statusBarHeight;
	protected final boolean interceptEnabled;
	protected int scrollSpeed;
	protected int scrollMode;
	protected int frameCount;
	protected int cardCount;
	protected int gravityFlags;
	protected float lastTouchX;
	protected float lastTouchY;
	protected int marginOffset;
	protected final int minSwipe;
	protected final int swipeThreshold;
	protected final int flingThreshold;
	protected int offset;
	protected int duration;
	protected float overscrollRatio;
	protected boolean isAnimating = false;
	protected String label;
	float accumulatedDelta = 0;
	public long lastEventTime = 0;
	protected int currentIndex;
	protected int scrollDuration;
	/**
	 * Stays 0 until the first instance reads the display metrics. After that it holds the screen
	 * density for all instances.
	 */
	public static float density = 0;
	static DisplayMetrics displayMetrics;

	/**
	 * Both constructors set the same defaults before building the scrollers, so keep them in step
	 * when changing either one.
	 */
	public myBaseView(Context context) {
		super(context);
		interceptEnabled = false;
		frameCount = 11;
		cardCount = 3;
		gravityFlags = 48;
		minSwipe = 50;
		swipeThreshold = 250;
		flingThreshold = 100;
		offset = 0;
		duration = 600;
		overscrollRatio = 0.5f;
		accumulatedDelta = 0;
		lastEventTime = 0;
		currentIndex = 0;
		scrollDuration = 450;
		initScrollers();
	}

	public myBaseView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		interceptEnabled = false;
		frameCount = 11;
		cardCount = 3;
		gravityFlags = 48;
		minSwipe = 50;
		swipeThreshold = 250;
		flingThreshold = 100;
		offset = 0;
		duration = 600;
		overscrollRatio = 0.5f;
		accumulatedDelta = 0;
		lastEventTime = 0;
		currentIndex = 0;
		scrollDuration = 450;
		initScrollers();
	}

	private void initScrollers() {

		gestureDetector = new GestureDetector(new SlideGestureListener());
		bounceInterpolator = new BounceInterpolator();
		decelerateInterpolator = new DecelerateInterpolator();
		accelerateInterpolator = new AccelerateInterpolator(0.8f);
		linearInterpolator = new LinearInterpolator();
		defaultScroller = new Scroller(getContext());
		accelerateScroller = new Scroller(getContext(), accelerateInterpolator);
		decelerateScroller = new Scroller(getContext(), decelerateInterpolator);
		currentScroller = accelerateScroller;
		statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
		// The context must be an Activity here, or the cast throws a ClassCastException. The
		// lookup runs only while density is still 0.
		if (density == 0) {
			displayMetrics = new DisplayMetrics();
			((Activity) getContext()).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			density = displayMetrics.density;
			int screenWidth = displayMetrics.widthPixels;
			int screenHeight = displayMetrics.heightPixels;
		}

	}

	public void resetAccumulator() {
		accumulatedDelta = 0;
		lastEventTime = 0;
	}

	/**
	 * Returns false when there are no children or the target equals the current position, and true
	 * when a scroll was started. For example, going from scroll position (0, 0) to (300, 0) gives
	 * dx = 300, which the default scroller animates over scrollDuration, 450 ms.
	 */
	public boolean smoothScrollTo(int x, int y) {
		boolean success = true;
		if (getChildCount() == 0) {
			setScrollingCacheEnabled(false);
			return false;
		}
		int sx = getScrollX();
		int sy = getScrollY();
		int dx = x - sx;
		int dy = y - sy;

		// This is set before the zero-distance branch so that finishScroll, which acts only while
		// isScrolling is true, still resets state and calls onScrollEnd.
		isScrolling = true;
		if (dx == 0 && dy == 0) {
			finishScroll();
			success = false;
		} else {
			currentScroller = defaultScroller;
			onBeforeScroll();
			setScrollingCacheEnabled(true);
			currentScroller.startScroll(sx, sy, dx, dy, scrollDuration);
			invalidate();
		}
		return success;
	}

	protected void onBeforeScroll() {
	}

	@Override
	public void computeScroll() {
		// Runs on each redraw. A finished scroller ends the scroll; otherwise the view moves to
		// the scroller's current position and requests another frame.
		if (currentScroller.isFinished()) {
			finishScroll();
		} else {
			if (currentScroller.computeScrollOffset()) {
				final int oldX = getScrollX();
				final int oldY = getScrollY();
				final int x = currentScroller.getCurrX();
				final int y = currentScroller.getCurrY();

				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}
				postInvalidate();
			}
		}
	}

	protected void onScrollEnd() {
	}

	protected void finishScroll() {
		// The isScrolling guard makes repeated calls harmless, so the state reset and onScrollEnd
		// happen once per scroll.
		if (isScrolling) {
			isScrolling = false;
			setScrollingCacheEnabled(false);
			// Aborting jumps the scroller to its final position, so getCurrX below returns the
			// target x.
			currentScroller.abortAnimation();
			int oldX = getScrollX();
			int x = currentScroller.getCurrX();
			if (oldX != x) {
				// Only x is taken from the scroller; y is set to 0.
				scrollTo(x, 0);
			}
			onScrollEnd();
			postInvalidate();
		}
	}

	protected void setScrollingCacheEnabled(boolean enabled) {
		if (scrollingCacheEnabled != enabled) {
			scrollingCacheEnabled = enabled;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionevent) {
		int action = motionevent.getAction();
		// The detector sees every event before the children do. Its result does not change the
		// return value, which comes from the normal dispatch.
		gestureDetector.onTouchEvent(motionevent);
		// Up and cancel both end a touch, so onTouchEnd runs whether the gesture completed or was
		// interrupted.
		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			onTouchEnd(motionevent);
		}
		return super.dispatchTouchEvent(motionevent);
	}

	protected void onTouchEnd(MotionEvent motionEvent) {
	}

	/**
	 * In the default hooks, down and scroll report handled, while fling and single tap report not
	 * handled. Subclasses override these to react to gestures.
	 */
	public boolean onDownEvent(MotionEvent motionEvent) {
		return true;
	}

	public boolean onScrollEvent(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	public boolean onFlingEvent(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	
	public void onLongPressEvent(MotionEvent motionevent) {
	}

	public void onShowPressEvent(MotionEvent motionevent) {
	}

	public boolean onSingleTapEvent(MotionEvent motionevent) {
		return false;
	}

	/**
	 * This is empty, so subclasses must position their children themselves.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}

	/**
	 * Forwards each gesture callback to the matching hook on the enclosing view and returns that
	 * hook's result.
	 */
	private class SlideGestureListener extends
			android.view.GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent motionEvent) {
			return onDownEvent(motionEvent);
		}

		@Override
		public boolean onScroll(MotionEvent e1,
				MotionEvent e2, float distanceX, float distanceY) {
			return onScrollEvent(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onFling(MotionEvent e1,
				MotionEvent e2, float velocityX, float velocityY) {
			return onFlingEvent(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent motionEvent) {
			onLongPressEvent(motionEvent);
		}

		@Override
		public void onShowPress(MotionEvent motionEvent) {
			onShowPressEvent(motionEvent);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent motionEvent) {
			return onSingleTapEvent(motionEvent);
		}

		private SlideGestureListener() {

		}

	}

}
