/*
 * Applies the server's answer to a delete started by DeleteConfirmListener2. The loading dialog is
 * dismissed first on both success and failure, and then the JSON header's code and msg are read
 * and msg is shown. Code 200 updates the month total, removes the rows and deletes the local copy;
 * code 100011 opens the login screen.
 */
package com.zalremex.ui.note;

import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.util2.Logger;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler2 extends ToastResponseHandler {


    final DeleteConfirmListener2 listener;

    final CarFeeNewItemData item;

    DeleteResponseHandler2(DeleteConfirmListener2 listener, boolean b, CarFeeNewItemData item) {
        // The flag is passed unchanged to ToastResponseHandler.
        super(b);
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {

            listener.fragment.loadingDialog.dismiss();
            Logger.d("TAG", "======onSuccess======");

            String sresCode = new String(responseBody);
            JSONObject resObj = new JSONObject(sresCode);
            // A response without a header object or code throws JSONException, which is only
            // printed; the dialog is already closed by then.
            int resCode = resObj.getJSONObject("header").getInt("code");
            final String msg = resObj.getJSONObject("header").getString("msg");
            listener.fragment.showMessage(msg);

            if (resCode == 200) {
                // Subtracts the record's amount from its month's totals before the header is
                // looked up. An exact 0f total sends the header through removeAndCheckEmpty; any
                // other total sends it through removeItem.
                item.costData.addCost(-item.totalMoney);
                if (item.costData.totalCost == 0f) {
                    CarFeeNewItemData deletingItem = listener.fragment.findExistingItem(item, null);
                    listener.fragment.removeAndCheckEmpty(deletingItem);
                } else {
                    CarFeeNewItemData deletingItem = listener.fragment.findExistingItem(item, null);
                    listener.fragment.removeItem(deletingItem);

                }
                // The local copy is removed by recordId, and FeeChangedEvent then makes the
                // fragment reload from the database.
                listener.fragment.feeDbHelper.deleteFeeById(item.recordId);
                de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
                listener.fragment.removeAndCheckEmpty(item);
            } else if (resCode == 100011) {

                LoginActivity.start(listener.fragment.activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        listener.fragment.loadingDialog.dismiss();
    }
}
