/*
 * Holds the start flag chosen when the warning dialog was built and passes it to startTask once
 * the user confirms.
 */
package com.zalremex.ui.backup;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final BackupRecoverFragment owner;
    final boolean start;

    ConfirmDialogListener(BackupRecoverFragment fragment, boolean flag) {
        owner = fragment;
        start = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startTask(start);
    }
}
