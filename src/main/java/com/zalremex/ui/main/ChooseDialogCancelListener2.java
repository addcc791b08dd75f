/*
 * When the dialog is cancelled, sets the showchooseDialog20 preference to 1, asks the fragment to
 * request fee data, and then dismisses the dialog.
 */
package com.zalremex.ui.main;

import android.content.DialogInterface;

import com.zalremex.storage.UserPrefs;

class ChooseDialogCancelListener2 implements DialogInterface.OnCancelListener {
    final MainPageFragment owner;

    ChooseDialogCancelListener2(MainPageFragment mainPageFragment) {
        owner = mainPageFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        UserPrefs.getInstance().putInt("showchooseDialog20", 1);
        this.owner.requestFeeData();
        dialogInterface.dismiss();
    }
}
