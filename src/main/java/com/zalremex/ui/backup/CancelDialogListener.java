/*
 * Closes the warning dialog when its negative button is pressed, leaving the task state unchanged.
 */
package com.zalremex.ui.backup;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final BackupRecoverFragment owner;

    CancelDialogListener(BackupRecoverFragment backupRecoverFragment) {
        owner = backupRecoverFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
