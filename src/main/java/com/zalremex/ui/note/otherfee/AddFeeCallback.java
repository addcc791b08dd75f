/*
 * Handles the server reply to the add or update request that OtherFeeAddFragment.saveFee sends for
 * one fee. It dismisses the fragment's loading dialog, then stores the prepared FeeEntity through
 * the fragment's feeDao and closes the screen, or opens login, depending on the reply code. It
 * reads the fragment's isEdit, progressDialog and feeDao directly.
 */
package com.zalremex.ui.note.otherfee;

import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.util2.Logger;
import com.zalremex.youhao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddFeeCallback extends ToastResponseHandler {
    final OtherFeeAddFragment fragment;
    final FeeEntity entity;

    AddFeeCallback(OtherFeeAddFragment fragment, boolean showToast, FeeEntity entity) {
        super(showToast);
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);

        try {

            fragment.progressDialog.dismiss();

            Logger.debug("TAG", "======onSuccess======");
            JSONObject obj = new JSONObject(new String(responseBody));
            // A body that is not JSON, or lacks header.code or header.msg, throws JSONException: a
            // failure toast shows and nothing is saved.
            int code = obj.getJSONObject("header").getInt("code");


            fragment.showToast(obj.getJSONObject("header").getString("msg"));

            if (code == 200) {
                // Only a new fee takes its server id from data.insert_id; an edit keeps the
                // violation id set from recordId.
                if (!fragment.isEdit) {
                    JSONObject insertIdObj = obj.getJSONObject("data");
                    int violationId = insertIdObj.getInt("insert_id");
                    entity.setViolationId(violationId);
                }
                // Flag 0 marks the stored row as matching the server.
                entity.setSyncFlag(0);
                fragment.feeDao.saveEntity(entity);

                fragment.finishWithResult();
            } else if (code == 100011) {
                LoginActivity.start(fragment.activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showToast("保存失败，请重试");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        fragment.progressDialog.dismiss();
        // The fee is kept locally with its sync flag still set, so a later sync uploads it.
        fragment.feeDao.saveEntity(entity);
        // The success toast shows whether or not the request reached the server.
        if (fragment.isEdit) {
            fragment.showToast(fragment.getString(R.string.cm10_toast_edit_success));
        } else {
            fragment.showToast(fragment.getString(R.string.cm10_toast_add_success));
        }
        fragment.finishWithResult();
    }
}
