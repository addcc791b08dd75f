/*
 * Routes clicks on the fee page's three header views by view id. The title opens the category menu
 * anchored on itself, the left view starts the statistics screen and the right view starts adding
 * an item.
 */
package com.zalremex.ui.main;

import android.view.View;

import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.R;

class FeeClickListener implements View.OnClickListener {
    final FeeFragment owner;

    FeeClickListener(FeeFragment feeFragment) {
        owner = feeFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cm20_fee_page_title_view) {
            // The title view is looked up again from rootView, so this works only after
            // FeeFragment has inflated its layout.
            owner.showFeeMenu(owner.rootView.findViewById(R.id.cm20_fee_page_title_view));
        } else if (v.getId() == R.id.cm20_fee_page_left_view) {
            CommActivity.startStatistics(owner.context);
        } else if (v.getId() == R.id.cm20_fee_page_right_view) {
            CommActivity.startAddItem(owner.context);
        }
    }
}
