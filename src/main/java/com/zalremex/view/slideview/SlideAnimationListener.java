package com.zalremex.view.slideview;

import android.view.animation.Animation;

/**
 * At the end of the slide animation the bar is left shown (scroll 0) or hidden below the bottom
 * edge (scroll -slideHeight).
 */
class SlideAnimationListener implements Animation.AnimationListener {

	final SlideViewGroup owner;
	final boolean visible;

	SlideAnimationListener(SlideViewGroup owner, boolean visible) {
		this.owner = owner;
		this.visible = visible;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.slideGroup.scrollTo(0, visible ? 0 : -owner.slideHeight);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
