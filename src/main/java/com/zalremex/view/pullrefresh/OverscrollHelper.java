package com.zalremex.view.pullrefresh;

/**
 * Gives a refreshable view that scrolls past its ends without a finger on it (a fling) a short
 * spring: the container moves by the overshoot times the factor and comes back after
 * springCount frames.
 */
final class OverscrollHelper {

	private OverscrollHelper() {
	}

	static void overScroll(final PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
			int scrollRange, int springCount, float factor, boolean isTouchEvent) {
		int newY = scrollY + deltaY;
		if (isTouchEvent || view.mode == PullToRefreshBase.Mode.DISABLED || (newY >= 0 && newY <= scrollRange)) {
			return;
		}
		view.scrollTo(0, (int) ((newY < 0 ? newY : newY - scrollRange) * factor));
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.scrollTo(0, 0);
			}
		}, springCount * 16);
	}
}
