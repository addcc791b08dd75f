/*
 * Handles the server's reply to the add or update request that submitFee makes after saving the
 * fee locally. On a parsed reply with header code 200, it stores the returned insert_id as the
 * violation id for new records, sets the sync flag to 0, saves the entity and closes the screen.
 * Code 100011 opens the login screen, and any other code leaves the screen open after the message
 * is shown. A failed request or an unreadable reply dismisses the dialog, shows the add or edit
 * success text and closes the screen.
 */
package com.zalremex.ui.note.fee;

import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.util2.Logger;
import com.zalremex.youhao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FeeSyncResponseHandler extends ToastResponseHandler {

    final AddThreatenedFeeFragment fragment;
    /**
     * The entity returned by the local save in submitFee; it is changed and saved again only on a
     * code-200 reply.
     */
    final FeeEntity entity;

    FeeSyncResponseHandler(AddThreatenedFeeFragment fragment, boolean show, FeeEntity feeEntity) {
        super(show);
        this.fragment = fragment;
        this.entity = feeEntity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        super.onSuccess(i, headers, bytes);
        try {
            fragment.progressHelper.dismiss();
            Logger.d("TAG", "======onSuccess======");
            // Decoded with the platform default charset. A missing "header" or "data" object, or a
            // missing key, throws JSONException, which is handled below.
            String result = new String(bytes);
            JSONObject jsonObject = new JSONObject(result);
            JSONObject header = jsonObject.getJSONObject("header");
            int code = header.getInt("code");
            String msg = header.getString("msg");
            // The server's message is shown for every parsed reply, before the code is checked.
            fragment.showToast(msg);
            if (code == 200) {
                // 返回的json中的id，就是violation id;
                if (!fragment.isEdit) {
                    entity.setViolationId(jsonObject.getJSONObject("data").getInt("insert_id"));
                }
                entity.setSyncFlag(0);
                fragment.feeDao.saveEntity(entity);
                fragment.finishWithSuccess();
            } else if (code == 100011) {
                LoginActivity.start(fragment.activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable reply ends like a failed request.
            onFailure(i, headers, bytes, e);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        super.onFailure(i, headers, bytes, throwable);
        fragment.progressHelper.dismiss();
        if (fragment.isEdit) {
            fragment.showToast(fragment.getString(R.string.cm10_toast_edit_success));
        }else {
            fragment.showToast(fragment.getString(R.string.cm10_toast_add_success));
        }
        // Closes the screen even though no code was received; the fee was already saved locally in
        // submitFee before the request started.
        fragment.finishWithSuccess();
    }
}
