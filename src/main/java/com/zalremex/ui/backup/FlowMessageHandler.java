/*
 * Routes the rescue phone list reply to RescuePhoneListFragment: failures show the error text and
 * success passes the RescueList to applyData.
 */
package com.zalremex.ui.backup;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.data.RescueList;
import com.zalremex.net.request.BaseRequest;

class FlowMessageHandler extends Handler {
    final RescuePhoneListFragment owner;

    FlowMessageHandler(RescuePhoneListFragment rescuePhoneListFragment) {
        owner = rescuePhoneListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        BaseRequest.Result result = (BaseRequest.Result) msg.obj;
        // 997 and 999 carry an error text, 998 carries the result
        switch (msg.arg2) {
            case BaseRequest.RESULT_FAIL_TOAST:
            case BaseRequest.RESULT_FAIL:
                owner.showMessage((String) result.data);
                break;
            case BaseRequest.RESULT_OK:
                owner.applyData((RescueList) result.data);
                break;
        }
        // Runs after every reply, including codes that match neither case, so the refresh
        // indicator always ends.
        owner.completeRefresh();
    }
}
