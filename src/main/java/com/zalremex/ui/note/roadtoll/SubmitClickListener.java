/*
 * Submit listener: collects the form and passes the result to submitFee, which ignores null from a
 * failed check.
 */
package com.zalremex.ui.note.roadtoll;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final RoadTollAddFragment owner;

    SubmitClickListener(RoadTollAddFragment roadTollAddFragment) {
        this.owner = roadTollAddFragment;
    }

    @Override
    public void onClick(View v) {
        owner.submitFee(owner.collectFeeData());
    }
}
