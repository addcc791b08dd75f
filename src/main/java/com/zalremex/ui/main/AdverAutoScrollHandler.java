/*
 * Turns the home pager one page per message and schedules the next turn 3000 ms later on the
 * owner's scrollHandler, so scrolling keeps going by itself.
 */
package com.zalremex.ui.main;

import android.support.v4.view.ViewPager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AdverAutoScrollHandler extends Handler {
    final HomeFragment owner;
    final ViewPager pager;

    AdverAutoScrollHandler(HomeFragment homeFragment, Looper looper, ViewPager viewPager) {
        super(looper);
        this.owner = homeFragment;
        this.pager = viewPager;
    }

    @Override
    public void handleMessage(Message message) {
        int i = this.pager.getCurrentItem() + 1;
        // With 3 adverts adverCount is 4, so moving on from page 3 gives 4, which wraps to page 0.
        if (i > this.owner.adverCount - 1) {
            i = 0;
        }
        this.pager.setCurrentItem(i, true);
        this.owner.scrollHandler.removeMessages(this.owner.scrollMessageWhat);
        this.owner.scrollHandler.sendEmptyMessageDelayed(this.owner.scrollMessageWhat, 3000);
    }
}
