/*
 * Sends taps on the page's add button to submitFee, with collectForm's result, which is null when
 * a field is invalid.
 */
package com.zalremex.ui.note.fee;

import android.view.View;

class FeeAddClickListener implements View.OnClickListener {

    final AddThreatenedFeeFragment fragment;

    FeeAddClickListener(AddThreatenedFeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitFee(fragment.collectForm());
    }
}
