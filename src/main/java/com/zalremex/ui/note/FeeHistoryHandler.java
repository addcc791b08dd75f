/*
 * Routes request results posted to the fragment's handler. msg.arg2 holds the result status and
 * msg.what the request kind, and kind 212 is treated as a delete. A failed delete shows a failure
 * toast. A successful one reads a boolean from data and, when it is true, removes the item stored
 * in tag. Any other kind is handled as a list page passed to onDataLoaded, and every path ends
 * with completeRefresh.
 */
package com.zalremex.ui.note;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.BaseList;
import com.zalremex.basedata.BaseListItem;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.youhao.R;

class FeeHistoryHandler extends Handler {

    final FeeHistoryFragment fragment;

    FeeHistoryHandler(FeeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is expected to hold a BaseRequest.Result in obj; the cast happens before
        // the status is checked.
        BaseRequest.Result arg = (BaseRequest.Result) msg.obj;
        switch (msg.arg2) {
            case BaseRequest.RESULT_FAIL_TOAST:
            case BaseRequest.RESULT_FAIL:
                switch (msg.what) {
                    case 212:
                        fragment.activity.showToast(R.string.cm10_toast_delete_failue);
                        fragment.completeRefresh();
                        break;
                    default:
                        // For failures other than a delete, data is shown as the message text.
                        fragment.showMessage((String) arg.data);
                        fragment.completeRefresh();
                        break;
                }
                break;
            case BaseRequest.RESULT_OK:
                switch (msg.what) {
                    case 212:
                        boolean success = (boolean) arg.data;
                        fragment.activity.showToast(success ? R.string.cm10_toast_delete_success : R.string.cm10_toast_delete_failue);
                        if (success) {
                            BaseListItem bp = (BaseListItem) arg.tag;
                            fragment.removeAndCheckEmpty(bp);
                        }
                        fragment.completeRefresh();
                        break;
                    default:
                        fragment.onDataLoaded((BaseList<BaseListItem>) arg.data);
                        fragment.completeRefresh();
                        break;
                }
                break;
            default:
                fragment.completeRefresh();
                break;
        }
    }
}
