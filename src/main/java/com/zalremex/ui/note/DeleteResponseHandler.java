/*
 * Processes the server reply to the delete posted by DeleteConfirmListener. On success it
 * dismisses the loading dialog, reads header.code and header.msg from the JSON body and shows the
 * message. Code 200 removes the record from the local cache and from the list, and code 100011
 * opens the login screen. On failure it dismisses the dialog before the parent handler's own
 * failure handling.
 */
package com.zalremex.ui.note;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util2.Logger;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler extends ToastResponseHandler {

    final DeleteConfirmListener owner;
    final String dataId1;
    final BaseListItem item;

    DeleteResponseHandler(DeleteConfirmListener owner, boolean showMessage, String dataId1, BaseListItem item) {
        super(showMessage);
        this.owner = owner;
        this.dataId1 = dataId1;
        this.item = item;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] response) {
        super.onSuccess(i, headers, response);
        try {
            owner.fragment.loadingDialog.dismiss();
            Logger.d("TAG", "======onSuccess======");
            String str = new String(response);
            JSONObject jsonObject = new JSONObject(str);
            // A body with no header object, code or msg throws JSONException, which is only
            // printed. The dialog has already been dismissed by then.
            int code = jsonObject.getJSONObject("header").getInt("code");
            String msg = jsonObject.getJSONObject("header").getString("msg");
            owner.fragment.showToast(msg);
            if (code == 200) {
                owner.fragment.cache.deleteFeeById(dataId1);
                owner.fragment.removeAndCheckEmpty(item);
            } else if (code == 100011) {
                LoginActivity.start(owner.fragment.activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        owner.fragment.loadingDialog.dismiss();
        super.onFailure(statusCode, headers, responseBody, error);
    }
}
