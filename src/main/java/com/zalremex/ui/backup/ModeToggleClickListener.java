/*
 * Reads the running state that updateButtons stored in the tag and asks for the opposite one:
 * backup switches at once, while recover asks for confirmation first.
 */
package com.zalremex.ui.backup;

import android.view.View;

class ModeToggleClickListener implements View.OnClickListener {
    final BackupRecoverFragment owner;

    ModeToggleClickListener(BackupRecoverFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isStart = (Boolean) v.getTag();
        if (owner.isBackup) {
            owner.startTask(!isStart);
        } else {
            owner.showConfirmDialog(!isStart);
        }
    }
}
