/*
 * Applies countdown messages on the main thread: ticks show the remaining seconds and lock the
 * code button, and the final message restores its label, clickability and color.
 */
package com.zalremex.ui.backup;

import android.os.Handler;
import android.os.Message;

import com.zalremex.youhao.R;

class CountdownHandler extends Handler {
    final BackupRecoverFragment owner;

    CountdownHandler(BackupRecoverFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // codeButtonText is null until initViews runs, so messages arriving earlier are dropped.
        if (owner.codeButtonText == null) {
            return;
        }
        // 1: countdown tick, 2: countdown over
        switch (msg.what) {
            case 1:
                owner.codeButtonText.setText((String) msg.obj);
                owner.codeButton.setClickable(false);
                break;
            case 2:
                owner.codeButtonText.setText((String) msg.obj);
                owner.codeButton.setClickable(true);
                // Undoes the tint that SendCodeClickListener applies when the code is requested.
                owner.codeButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.cm_0099e7_color));
                break;
        }
    }
}
