/*
 * Handles the title-bar confirm button: submit runs only after validateInput, which also copies
 * the form into the car, returns true.
 */
package com.zalremex.ui.carbarn;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final AddCarFragment owner;

    SubmitClickListener(AddCarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(this.owner.validateInput().booleanValue()) {
            this.owner.submit();
        }

    }
}
