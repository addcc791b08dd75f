/*
 * Deferred setup run from GuideFragment. It finds the pager and the circle indicator inside the
 * fragment's inflated pagesView, gives the pager a new GuidePagerAdapter, then binds the indicator
 * to the pager and refreshes it.
 */
package com.zalremex.ui.welcome;

import android.support.v4.view.ViewPager;

import com.zalremex.view.specil.CirclePageIndicator;
import com.zalremex.youhao.R;

class GuidePagerSetup implements Runnable {

    final GuideFragment guideFragment;

    GuidePagerSetup(GuideFragment guideFragment){
        this.guideFragment = guideFragment;
    }

    @Override
    public void run() {
        ViewPager pager = (ViewPager) guideFragment.pagesView.findViewById(R.id.cm20_viewPager_boot);
        CirclePageIndicator indicator = (CirclePageIndicator) guideFragment.pagesView.findViewById(R.id.cm20_viewPager_ad_choose_indicator);
        // Uses the manager the guide fragment itself belongs to, not a child manager, for the page
        // fragments.
        GuidePagerAdapter adapter = new GuidePagerAdapter(guideFragment.getFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        indicator.refresh();
    }
}
