/*
 * Drives the backup percent from the CircleProgress animation and stops the task when the
 * animation ends.
 */
package com.zalremex.ui.backup;

import android.text.TextUtils;

import com.zalremex.view.CircleProgress;

class ProgressListener implements CircleProgress.CartoonListener {
    final BackupRecoverFragment owner;

    ProgressListener(BackupRecoverFragment backupRecoverFragment) {
        owner = backupRecoverFragment;
    }

    @Override
    public void onProgress(int progress) {
        // hold the animation past 70 until the request has answered
        if (progress > 70 && !owner.finished) {
            owner.progress.togglePause();
        } else {
            owner.showPercent(progress);
        }
    }

    @Override
    public void onFinish() {
        owner.startTask(false);
        // The stored text shows only after the request has answered and left a non-empty
        // errorMessage.
        if (owner.finished && !TextUtils.isEmpty(owner.errorMessage)) {
            owner.activity.showText(owner.errorMessage);
        }
    }

    @Override
    public void onStart(int maxSize) {

    }
}
