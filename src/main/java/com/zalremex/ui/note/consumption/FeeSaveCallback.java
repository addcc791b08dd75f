/*
 * Handles the server's reply to saving a fuel-fill record built by FeeAddFragment. On a reply, the
 * fragment's progress dialog is dismissed and the header message is shown as a toast. The header
 * code then decides whether the record is written to the fragment's feeStore and the page closed,
 * or the login screen opened. On a network failure the record is stored locally anyway, a success
 * toast is shown and the page closes. The fragment's isEditMode, progressDialog, feeStore and
 * activity are read directly, so they must be ready before the request is sent.
 */
package com.zalremex.ui.note.consumption;

import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.youhao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FeeSaveCallback extends ToastResponseHandler {
    /**
     * Supplies the dialog, toast, store, edit-mode flag and page closing for both outcomes.
     */
    final FeeAddFragment editor;
    /**
     * The record that was sent; it is the one saved locally, after its id and sync flag are
     * changed on success.
     */
    final FeeEntity fee;

    FeeSaveCallback(FeeAddFragment fragment, boolean showToast, FeeEntity entity) {
        super(showToast);
        editor = fragment;
        fee = entity;
    }

    /**
     * The super call runs first so the base handler's toast behaviour applies before the JSON is
     * read.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        int code;
        super.onSuccess(statusCode, headers, responseBody);

        try {
            // The dialog is dismissed before parsing, so a malformed body still clears it; the
            // JSONException is then only printed and the page stays open.
            editor.progressDialog.dismiss();
            JSONObject json = new JSONObject(new String(responseBody));
            code = json.getJSONObject("header").getInt("code");
            editor.showToast(json.getJSONObject("header").getString("msg"));

            // Of the replies, only code 200 writes the record to the local store. When adding
            // rather than editing, the server's insert_id becomes the record's id first.
            if(code == 200) {
                if(!editor.isEditMode) {
                    fee.setViolationId(json.getJSONObject("data").getInt("insert_id"));
                }

                // A flag of 0 marks the stored copy as already on the server, unlike the failure
                // path, which stores the record unchanged.
                fee.setSyncFlag(0);
                editor.feeStore.saveEntity(fee);
                // The page closes only after the local save, so whatever reopens the list reads
                // the new row.
                editor.closePage();
            }
            else if(code == 100011) {
                // Code 100011 opens the login screen; nothing is saved and the page stays open.
                LoginActivity.start(editor.activity, false);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the request itself fails, for example with no network.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        editor.progressDialog.dismiss();
        // The fill is kept locally with its sync flag still set, so a later sync uploads it.
        editor.feeStore.saveEntity(fee);
        if(editor.isEditMode) {
            editor.showToast(editor.getString(R.string.cm10_toast_edit_success));
        }
        else {
            editor.showToast(editor.getString(R.string.cm10_toast_add_success));
        }

        editor.closePage();
    }
}
