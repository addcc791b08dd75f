/*
 * Routes request replies back to MainPageFragment on this Handler's thread. msg.arg2 holds the
 * result status, msg.what the request kind, and msg.obj a BaseRequest.Result whose data depends on
 * both.
 */
package com.zalremex.ui.main;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.home.HomeInfo;
import com.zalremex.net.request.BaseRequest;

class MainPageHandler extends Handler {
    final MainPageFragment owner;

    MainPageHandler(MainPageFragment fragment){
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        BaseRequest.Result result = (BaseRequest.Result) msg.obj;
        switch (msg.arg2) {

            // 首页数据
            case BaseRequest.RESULT_OK:
                switch (msg.what) {
                    case BaseRequest.MSG_FETCH_CARS:
                        // A successful car fetch only rebuilds the header.
                        owner.refreshCarSelection();
                        return;
                    default:
                        // Every other successful reply must carry a HomeInfo, or the cast throws
                        // ClassCastException.
                        owner.applyHomeInfo((HomeInfo) result.data);
                        return;
                }
            // 错误提示
            case BaseRequest.RESULT_FAIL:
                // Failure data must be a CharSequence, and it is shown as a toast.
                owner.activity.showToast((CharSequence) result.data);
                break;
            default:
                break;
        }
    }
}
