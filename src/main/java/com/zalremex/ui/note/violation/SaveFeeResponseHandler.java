/*
 * Handles the server reply for an uploaded violation fee and keeps the locally saved entity in
 * step. Header code 200 marks the entity synced, stores the server insert id for new fees,
 * re-saves it and closes the screen; code 100011 opens login; other codes only show the server
 * message. A failed or unreadable reply still shows the add or edit success toast and closes,
 * since the fee is already stored locally.
 */
package com.zalremex.ui.note.violation;

import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.util2.Logger;
import com.zalremex.youhao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SaveFeeResponseHandler extends ToastResponseHandler {
    final FeeEntity entity;
    final AddPeccancyFragment fragment;

    SaveFeeResponseHandler(AddPeccancyFragment addpeccancyfragment, boolean flag, FeeEntity feeentity) {
        super(flag);
        fragment = addpeccancyfragment;
        entity = feeentity;
    }

    // Request succeeded
    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        super.onSuccess(i, headers, responseBody);
        try {
            fragment.loadingHelper.dismiss();
            Logger.debug("TAG", "======onSuccess======");
            JSONObject response = new JSONObject(new String(responseBody));
            JSONObject header = response.getJSONObject("header");
            // The parameter is reused for the header code, so a parse failure after this point
            // passes that code rather than the HTTP status to onFailure.
            i = header.getInt("code");
            String s = response.getJSONObject("header").getString("msg");
            fragment.showToast(s);
            if (i == 200) {
                if (!fragment.isEdit) {
                    int insertId = response.getJSONObject("data").getInt("insert_id");
                    entity.setViolationId(insertId);
                }
                // Sync flag 0 is written only on this path, after the server returned code 200.
                entity.setSyncFlag(0);
                fragment.feeDao.saveEntity(entity);
                fragment.finishWithResult();
            } else if (i == 100011) {
                LoginActivity.start(fragment.activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The fee already exists locally, so an unreadable reply is handled like a failed request.
            onFailure(i, headers, responseBody, e);
        }
    }

    // Request failed; the fee was already saved locally
    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
        super.onFailure(i, headers, responseBody, throwable);
        fragment.loadingHelper.dismiss();
        if (fragment.isEdit) {
            fragment.showToast(fragment.getString(R.string.cm10_toast_edit_success));
        } else {
            fragment.showToast(fragment.getString(R.string.cm10_toast_add_success));
        }
        fragment.finishWithResult();
    }
}
