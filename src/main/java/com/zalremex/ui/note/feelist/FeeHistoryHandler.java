/*
 * Handles request results posted to FeeHistoryFragment, with arg2 as the result status and what as
 * the request kind. For failures it shows either a fixed delete-failure message (what 212) or the
 * text in result.data. For a successful 212 result it shows a success or failure toast and, on
 * success, deletes the row tagged on the result from feeStore and the list. Every path ends with
 * completeRefresh.
 */
package com.zalremex.ui.note.feelist;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.basedata.carfee.FuelRecord;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.youhao.R;

// 获取调用结果
class FeeHistoryHandler extends Handler {

    final FeeHistoryFragment fragment;

    FeeHistoryHandler(FeeHistoryFragment owner) {
        fragment = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is expected to be a BaseRequest.Result carrying data and, for deletes, the list
        // item as its tag.
        BaseRequest.Result result = (BaseRequest.Result) msg.obj;
        switch(msg.arg2) {
            case BaseRequest.RESULT_FAIL_TOAST:
            case BaseRequest.RESULT_FAIL:
                // Request 212 gets the fixed delete-failure string; other failures show the
                // message carried in result.data.
                if(msg.what == 212) {
                    fragment.activity.showMessage(R.string.cm10_toast_delete_failue);
                }
                else {
                    fragment.showMessage((String) result.data);
                }

                // Failures stop the refresh indicator and return without touching the store.
                fragment.completeRefresh();
                return;
            case BaseRequest.RESULT_OK: {
                switch(msg.what) {
                    case 212: {
                        // For request 212, data is a Boolean that tells whether the delete
                        // succeeded.
                        boolean success = (Boolean) result.data;
                        fragment.activity.showMessage(success ? R.string.cm10_toast_delete_success : R.string.cm10_toast_delete_failue);
                        if(success) {
                            // The tag is the list item to drop; the database row is looked up by
                            // its server id, for either item type.
                            BaseListItem item = (BaseListItem) result.tag;
                            if(item instanceof CarFeeNewItemData) {
                                fragment.feeStore.deleteFeeById(((CarFeeNewItemData) item).recordId);
                            }
                            else if(item instanceof FuelRecord) {
                                fragment.feeStore.deleteFeeById(((FuelRecord) item).violationId);
                            }
                            fragment.removeAndCheckEmpty(item);

                        }

                        fragment.completeRefresh();
                        return;
                    }
                    // Other successful requests leave the inner switch and fall through to the
                    // default below, so they still end the refresh.
                    default:
                        break;
                }
            }
            default:
                fragment.completeRefresh();

        }
    }
}
