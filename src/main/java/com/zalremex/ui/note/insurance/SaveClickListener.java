/*
 * Handles the save action by validating the form and submitting the result; submitFee does nothing
 * when validation returns null.
 */
package com.zalremex.ui.note.insurance;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final AddInsuranceFeeFragment owner;

    SaveClickListener(AddInsuranceFeeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.submitFee(owner.validate());
    }
}
