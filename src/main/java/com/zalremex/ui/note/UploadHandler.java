/*
 * Receives upload results and drives a repeat loop in UploadExpenseService. Each message carries a
 * BaseRequest.Result in obj, a status in arg2 and a request code in what. Whatever the status, it
 * then clears the service's expenseSyncer and asks the service to sync again, so UploadTask can
 * start a fresh upload.
 */
package com.zalremex.ui.note;

import android.os.Handler;
import android.os.Message;

import com.zalremex.net.request.BaseRequest;

class UploadHandler extends Handler {
    final UploadExpenseService service;

    UploadHandler(UploadExpenseService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        BaseRequest.Result result = (BaseRequest.Result) message.obj;

        switch (message.arg2) {

            case BaseRequest.RESULT_OK:
                // Only code 506 with a positive Integer count clears the local expense data and
                // posts FeeChangedEvent; a count of zero changes nothing.
                if (message.what == 506) {
                    int updateNum = (Integer) result.data;
                    if (updateNum > 0) {
                        service.clearExpenseData();
                        de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
                    }
                }
                break;
            case BaseRequest.RESULT_FAIL_TOAST:
            case BaseRequest.RESULT_FAIL:

                // On failure, syncExpenses is called here while expenseSyncer is still set, and
                // called again below once it is cleared.
                service.syncExpenses();
                break;

            default:
                break;
        }

        // clear the tag ,and try to upload again
        service.expenseSyncer = null;
        service.syncExpenses();

    }

}
