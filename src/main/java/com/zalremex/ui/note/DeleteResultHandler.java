/*
 * Handles delete results that arrive as Messages: arg2 carries the status, what the request kind
 * and obj a BaseRequest.Result. Failures show result.data as text. A successful kind 212 shows a
 * toast and, when its Boolean data is true, updates the month total and removes the header and
 * record rows taken from result.tag.
 */
package com.zalremex.ui.note;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.youhao.R;

class DeleteResultHandler extends Handler {
    final CarFeeListFragment fragment;

    DeleteResultHandler(CarFeeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        final BaseRequest.Result result = (BaseRequest.Result) msg.obj;
        switch (msg.arg2) {
            case BaseRequest.RESULT_FAIL_TOAST:
            case BaseRequest.RESULT_FAIL: {
                final int messageId = msg.what;
                // For failure statuses result.data must be a String.
                fragment.showMessage((String) result.data);
                break;
            }
            case BaseRequest.RESULT_OK:
                switch (msg.what) {
                    case 212: {
                        // For kind 212, data must be a Boolean and tag the deleted row.
                        boolean success = (Boolean) result.data;
                        fragment.activity.showToast(success ?
                                R.string.cm10_toast_delete_success : R.string.cm10_toast_delete_failue);

                        if (success) {
                            CarFeeNewItemData adapterItem = (CarFeeNewItemData) result.tag;
                            adapterItem.costData.addCost(-adapterItem.totalMoney);

                            // Exact float comparison: only a total of exactly 0f takes the
                            // removeAndCheckEmpty path for the header.
                            if (adapterItem.costData.totalCost == 0f) {
                                CarFeeNewItemData deletingItem = fragment.findExistingItem(adapterItem, null);
                                fragment.removeAndCheckEmpty(deletingItem);
                            } else {
                                CarFeeNewItemData deletingItem = fragment.findExistingItem(adapterItem, null);
                                fragment.removeItem(deletingItem);

                            }
                            // No FeeChangedEvent is posted on this path, so no reload follows;
                            // only the removed rows change.
                            fragment.feeDbHelper.deleteFeeById(adapterItem.recordId);
                            fragment.removeAndCheckEmpty(adapterItem);
                        }
                        break;
                    }

                }
                break;

        }
        // Runs for every message, including unknown statuses and kinds.
        fragment.completeRefresh();
    }
}
