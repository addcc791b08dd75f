/*
 * Handles the choose-car dialog's confirm button by opening the car manager page and then
 * dismissing the dialog.
 */
package com.zalremex.ui.main;

import android.view.View;

class ChooseDialogConfirmListener implements View.OnClickListener {
    final MainPageFragment owner;

    ChooseDialogConfirmListener(MainPageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.openCarManager();
        owner.chooseDialog.dismiss();
    }
}
