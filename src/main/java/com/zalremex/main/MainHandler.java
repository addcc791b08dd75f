package com.zalremex.main;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.config.LinkConfig;
import com.zalremex.net.request.BaseRequest;

/**
 * Takes SyncMonitor's reply (108, the server's link config) and hands it to the "more" tab.
 */
class MainHandler extends Handler {
    final MainlActivity owner;

    MainHandler(MainlActivity activity) {
        owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 108 && msg.arg2 == BaseRequest.RESULT_OK) {
            owner.updateCarInfo((LinkConfig) ((BaseRequest.Result) msg.obj).data);
        }
    }
}
