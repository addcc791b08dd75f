/*
 * Handles taps on an advert image by opening the owning fragment's advert link through
 * AdverNavigator, using the fragment's activity.
 */
package com.zalremex.ui.main;

import android.view.View;

import com.zalremex.util.navigation.AdverNavigator;

class AdverClickListener implements View.OnClickListener {
    final AdverFragment owner;

    AdverClickListener(AdverFragment adverFragment) {
        owner = adverFragment;
    }

    @Override
    public void onClick(View view) {
        AdverNavigator.openAdver(this.owner.activity, this.owner.adver.link);
    }
}
