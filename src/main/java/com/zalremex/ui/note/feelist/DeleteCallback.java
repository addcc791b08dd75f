/*
 * Handles the server's reply to deleting a synced fee record, started by DeleteMenuListener. Both
 * outcomes first dismiss the list fragment's loading dialog. When the header code is 200, the
 * local row goes, a FeeChangedEvent is posted and the list item is removed. Code 100011 opens the
 * login screen, and other codes only show the header message.
 */
package com.zalremex.ui.note.feelist;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.util2.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback extends ToastResponseHandler {
    final DeleteMenuListener owner;
    /**
     * The server-side record id as a string; it is also the key used to delete the local row.
     */
    final String id;
    /**
     * The list row to remove from the adapter once the server confirms the delete.
     */
    final BaseListItem feeItem;

    DeleteCallback(DeleteMenuListener listener, boolean toast, String feeid, BaseListItem fee) {
        super(toast);
        owner = listener;
        id = feeid;
        feeItem = fee;
    }

    /**
     * The body is parsed as JSON with a header object that holds an int code and a msg string.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            owner.fragment.loadingDialog.dismiss();
            Logger.debug("TAG", "======onSuccess======");
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            int code = jsonObject.getJSONObject("header").getInt("code");
            // The server's msg is shown for every code, including errors.
            owner.fragment.showMessage(jsonObject.getJSONObject("header").getString("msg"));
            if (code == 200) {
                owner.fragment.feeStore.deleteFeeById(id);
                // FeeHistoryFragment listens for this event and refreshes from the database, so
                // the list is rebuilt after the local delete.
                de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
                owner.fragment.removeAndCheckEmpty(feeItem);
            } else if (code == 100011) {
                // Code 100011 opens the login screen instead of deleting anything.
                LoginActivity.start(owner.fragment.activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A failed request only clears the dialog; the local row and list item stay as they were.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        owner.fragment.loadingDialog.dismiss();
    }


}
