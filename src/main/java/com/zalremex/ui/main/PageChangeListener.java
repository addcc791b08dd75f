package com.zalremex.ui.main;

import android.support.v4.view.ViewPager;

/**
 * Keeps userScrolling from the onPageScrollStateChanged values. Dragging (1) clears it and settling
 * (2) sets it.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment owner;
    boolean userScrolling;

    PageChangeListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
        userScrolling = false;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * At the idle state (0) without userScrolling, the last page jumps to 0 and page 0 jumps to the
     * last. This wraps the pager at both ends.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (this.owner.viewPager.getCurrentItem() == this.owner.viewPager.getAdapter().getCount() - 1 && !this.userScrolling) {
                    this.owner.viewPager.setCurrentItem(0);
                    return;
                } else if (this.owner.viewPager.getCurrentItem() == 0 && !this.userScrolling) {
                    this.owner.viewPager.setCurrentItem(this.owner.viewPager.getAdapter().getCount() - 1);
                    return;
                } else {
                    return;
                }
            case ViewPager.SCROLL_STATE_DRAGGING:
                this.userScrolling = false;
                return;
            case ViewPager.SCROLL_STATE_SETTLING:
                this.userScrolling = true;
                return;
            default:
                return;
        }
    }
}
