/*
 * Overlays a navigation bar on content: the content group fills the view, and the slide group is
 * drawn over it at the bottom. The mode passed to setSlideView picks the behavior. In MODE_SCROLL,
 * vertical drags push the bar down by up to its height, and taps and releases animate it back or
 * away. MODE_FIXED measures the content shorter by the bar's height, while MODE_DEFAULT leaves a
 * fixed bar over full-height content. slideHeight, taken in each measure pass, bounds both the
 * bar's scroll and its layout.
 */
package com.zalremex.view.slideview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class SlideViewGroup extends myBaseView {

	public static final int MODE_DEFAULT = 10;
	public static final int MODE_SCROLL = 20;
	public static final int MODE_FIXED = 30;
	private int mode = MODE_DEFAULT;

	int slideHeight;
	private ViewGroup contentGroup;

	ViewGroup slideGroup;

	View contentView;
	View slideView;

	private Activity activity;

	public SlideViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
		initScrollers();
	}

	public SlideViewGroup(Context context) {
		super(context);
		activity = (Activity) context;
		initScrollers();
	}

	private void initScrollers() {

		slideGroup = new SlideFrontGroup(this, getContext());

		contentGroup = new SlideBackGroup(this, activity);
		contentGroup.setBackgroundResource(android.R.color.white);
		
		removeAllViews();
		// slideGroup后添加，是因为它要显示在上面
		addView(contentGroup);
		addView(slideGroup);

		// Fixed framework ids let callers find the groups, and the getters return the same ids.
		contentGroup.setId(android.R.id.text1);
		slideGroup.setId(android.R.id.text2);
	}

	public int getContentGroupID() {
		return android.R.id.text1;
	}

	public ViewGroup getContentGroupView() {
		return contentGroup;
	}

	public View getContentView() {
		return contentView;
	}

	public int getSlideGroupID() {
		return android.R.id.text2;
	}

	public View getSlideViewContent() {
		return slideView;
	}

	public void setContentView(View view) {
		contentGroup.addView(view);
		contentView = view;
	}

	public void setContentLayout(int layoutId) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(layoutId, contentGroup, false);
		setContentView(view);
	}

	/**
	 * 设置导航隐藏滑动
	 * 
	 * @param view 导航视图
	 * @param type ：MODE_SCROLL可滑动隐藏 MODE_DEFAULT固定显示
	 *            MODE_FIXED固定显示，内容区让出导航高度
	 */
	public void setSlideView(View view, int type) {
		// The bar is reset to fully shown before its single child is swapped, so a new bar starts
		// with no hidden offset.
		slideGroup.scrollTo(0, 0);
		mode = type;
		slideView = view;
		slideGroup.removeAllViews();
		slideGroup.addView(slideView);
	}

	public void addSlideLayout(int layoutId, int type) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(layoutId, slideGroup, false);
		// In MODE_FIXED the view gets a transparent background, and the content ends above the
		// bar.
		if (type == MODE_FIXED) {
			view.setBackgroundResource(android.R.color.transparent);
		}
		setSlideView(view, type);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Unspecified height lets the bar take its natural height, which becomes slideHeight.
		slideGroup.measure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		slideHeight = slideGroup.getMeasuredHeight();

		contentGroup.measure(widthMeasureSpec, heightMeasureSpec);
		// MODE_FIXED measures the content again with the bar's height removed, keeping the
		// parent's spec mode: 800 high with a 100 px bar gives 700.
		if (mode == MODE_FIXED) {
			contentGroup.measure(
					widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(MeasureSpec
							.getSize(heightMeasureSpec) - slideHeight,
							MeasureSpec.getMode(heightMeasureSpec)));
		} else {
			contentGroup.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		contentGroup.layout(0, 0, contentGroup.getMeasuredWidth(),
				contentGroup.getMeasuredHeight());

		// The bar sits flush with the bottom edge: 800 high with a 100 px bar spans 700 to 800.
		slideGroup.layout(0, getMeasuredHeight() - slideHeight,
				slideGroup.getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onDownEvent(MotionEvent e) {
		return super.onDownEvent(e);
	}

	@Override
	public boolean onScrollEvent(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// Only MODE_SCROLL moves the bar; other modes consume the scroll without change.
		if (mode == MODE_SCROLL) {
			setScrollingCacheEnabled(true);
			if (!isAnimating) {
				accumulatedDelta = slideGroup.getScrollY();
				isAnimating = true;
			}
			// With the bar at 0 and slideHeight 100, moving the finger up 40 gives -40. Moving up
			// 150 is clamped to -100, fully hidden, and downward moves stop at 0.
			int scrollBy = Math.round(e2.getY() - e1.getY()
					+ accumulatedDelta);

			if (scrollBy > 0) {
				scrollBy = 0;
			} else if (scrollBy < -slideHeight) {
				scrollBy = -slideHeight;
			}
			slideGroup.scrollTo(0, scrollBy);
			return super.onScrollEvent(e1, e2, distanceX, distanceY);
		}
		return true;
	}

	// 单击
	@Override
	public boolean onSingleTapEvent(MotionEvent e) {
		// A tap when no drag is under way brings back a partly or fully hidden bar. Taps during a
		// drag are swallowed.
		if (mode == MODE_SCROLL) {
			if (!isAnimating) {
				if (slideGroup.getScrollY() != 0) {
					animateSlide(true);
				}
				return super.onSingleTapEvent(e);
			}
			return true;
		}
		return true;
	}

	@Override
	protected void onTouchEnd(MotionEvent e) {
		super.onTouchEnd(e);
		// Only a release that ends a drag begun in onScrollEvent settles the bar.
		if (isAnimating == false) {
			return;
		}
		isAnimating = false;
		int scrollY = slideGroup.getScrollY();

		// A bar resting at either end stays put. Otherwise it snaps to the nearer end: with
		// slideHeight 100, scrollY -40 is above -50 and shows, while -60 hides.
		if (scrollY != 0 && scrollY != -slideHeight) {
			boolean visible = scrollY > -slideHeight / 2;
			animateSlide(visible);
		}

	}

	private void animateSlide(boolean visible) {
		// The scroll always ends at 0, and the animation carries the motion from the old offset.
		// For example, hiding from -40 with slideHeight 100 translates from 40 to 100 px over 200
		// ms.
		int top = -slideGroup.getScrollY();
		int bott = 0;
		if (visible) {
			slideGroup.scrollTo(0, 0);
		} else {
			bott = slideHeight;
			slideGroup.scrollTo(0, 0);
		}

		slideGroup.clearAnimation();
		TranslateAnimation animation = new TranslateAnimation(0, 0, top, bott);

		// The listener receives visible, the end state the animation heads toward.
		animation.setAnimationListener(new SlideAnimationListener(this, visible));

		animation.setDuration(200);
		animation.setFillAfter(false);
		animation.setInterpolator(new DecelerateInterpolator());
		slideGroup.startAnimation(animation);
	}

}
