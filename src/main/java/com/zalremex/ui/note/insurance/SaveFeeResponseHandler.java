/*
 * Handles the server reply to a saved insurance fee. On code 200 it stores the server's insert_id
 * for a new fee, marks the local entity with sync flag 0, saves it and finishes the page; code
 * 100011 opens the login page. A reply that cannot be parsed is passed to onFailure, which
 * dismisses the dialog, shows the add or edit success message and still finishes with a result.
 */
package com.zalremex.ui.note.insurance;

import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.util2.Logger;
import com.zalremex.youhao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SaveFeeResponseHandler extends ToastResponseHandler {
    final AddInsuranceFeeFragment owner;
    final FeeEntity entity;

    SaveFeeResponseHandler(AddInsuranceFeeFragment fragment, boolean error, FeeEntity fee) {
        super(error);
        owner = fragment;
        entity = fee;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            owner.progress.dismiss();
            Logger.log("TAG", "======onSuccess======");
            JSONObject container = new JSONObject(new String(responseBody));
            JSONObject header = container.getJSONObject("header");
            int code = header.getInt("code");
            // Any other code only dismisses the dialog and leaves the page open.
            if (code == 200) {
                if (!owner.isEdit) {
                    // Edits keep the violation id that submitFee set from the record id; new fees
                    // take the id the server assigned.
                    entity.setViolationId(container.getJSONObject("data").getInt("insert_id"));

                }
                entity.setSyncFlag(0);
                owner.dao.saveEntity(entity);

                owner.finishWithResult();
            } else if (code == 100011) {
                LoginActivity.start(owner.activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable reply ends like a failed request.
            onFailure(statusCode, headers, responseBody, e);
        }
    }


    @Override
    public void onFailure(int status, Header[] headers, byte[] errorResponse, Throwable e) {
        super.onFailure(status, headers, errorResponse, e);

        owner.progress.dismiss();
        // The text shown is chosen by isEdit: the edit-success string for edits, the add-success
        // string otherwise.
        if (owner.isEdit) {
            owner.showToast(owner.getString(R.string.cm10_toast_edit_success));
        } else {
            owner.showToast(owner.getString(R.string.cm10_toast_add_success));
        }
        owner.finishWithResult();

    }

}
