/*
 * Routes the flow list reply to InsuranceFlowFragment: failures show the error text and success
 * hands the AutoInsuranceFlowList to showFlow.
 */
package com.zalremex.ui.backup;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.data.AutoInsuranceFlowList;
import com.zalremex.net.request.BaseRequest;

class InsuranceFlowHandler extends Handler {
    final InsuranceFlowFragment owner;

    InsuranceFlowHandler(InsuranceFlowFragment insuranceFlowFragment) {
        owner = insuranceFlowFragment;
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
                owner.showFlow((AutoInsuranceFlowList) result.data);
                break;
        }
        // Runs after every reply, including codes matching neither case, so the refresh indicator
        // always stops.
        owner.completeRefresh();
    }
}
