/*
 * Handles replies for the code request and for the backup or recover request, both sent with
 * resultHandler. Every reply dismisses the loading dialog, marks the fragment finished, clears
 * errorMessage and resumes a paused progress animation. A failed code request restores the code
 * button label and shows the server text or a default message. Other replies are either kept in
 * errorMessage for the end of the backup animation or, in recover mode, shown at once before the
 * task is stopped.
 */
package com.zalremex.ui.backup;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalremex.net.request.BaseRequest;
import com.zalremex.youhao.R;

class BackupResultHandler extends Handler {
    final BackupRecoverFragment owner;

    BackupResultHandler(BackupRecoverFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.backupManager.dismiss();
        BaseRequest.Result result = (BaseRequest.Result) msg.obj;
        String text;
        owner.finished = true;
        owner.errorMessage = null;
        // ProgressListener pauses the animation above 70 while waiting; without this toggle it
        // would stay paused.
        if (owner.progress.isPaused()) {
            owner.progress.togglePause();
        }

        // 997 and 999 report a failure, 998 a result; what 106 is the verification code request
        switch (msg.arg2) {
            case BaseRequest.RESULT_FAIL_TOAST:
            case BaseRequest.RESULT_FAIL:
                switch (msg.what) {
                    case 106:
                        owner.resetCode();
                        text = (String) result.data;
                        owner.activity.showText(
                                TextUtils.isEmpty(text) ? owner.activity.getString(R.string.cm12_sms_send_fail) : text);
                        break;
                    default:
                        if (owner.isBackup) {
                            owner.errorMessage = (String) result.data;
                        } else {
                            owner.errorMessage = null;
                            owner.activity.showText((String) result.data);
                            owner.startTask(false);
                        }
                }
                break;
            case BaseRequest.RESULT_OK:
                switch (msg.what) {
                    case 106:
                        // Success text for the code request is shown only when the data is a
                        // String.
                        if (result.data instanceof String) {
                            owner.activity.showText((String) result.data);
                        }
                        break;
                    default:
                        text = (String) result.data;
                        if (owner.isBackup) {
                            owner.errorMessage = text;
                        } else {
                            owner.errorMessage = null;
                            owner.activity.showText(text);
                            owner.startTask(false);
                        }
                        break;
                }
                break;
        }
    }
}
