/*
 * Handles the choose-car dialog's cancel button. It stores 1 under "showchooseDialog20" so
 * refreshCarSelection stops showing the dialog, loads fee data for the current car, then dismisses
 * the dialog.
 */
package com.zalremex.ui.main;

import android.view.View;

import com.zalremex.storage.UserPrefs;

class ChooseDialogCancelListener implements View.OnClickListener {
    final MainPageFragment owner;

    ChooseDialogCancelListener(MainPageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        UserPrefs userPrefs = UserPrefs.getInstance();
        userPrefs.putInt("showchooseDialog20", 1);
        owner.requestFeeData();
        owner.chooseDialog.dismiss();
    }
}
