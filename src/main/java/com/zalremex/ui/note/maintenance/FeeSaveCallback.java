/*
 * Handles the server reply to a maintenance fee save sent by MaintenanceAddFragment.submitFee. On
 * success it dismisses the progress dialog, parses the JSON header and shows its msg. For code 200
 * it records the server id on a new entity, resets the sync flag, stores the entity through the
 * fragment's feeDao and closes the page. A JSON parse error and a failed request both end in
 * onFailure, which dismisses the dialog, shows a toast chosen by isEdit and also closes the page.
 */
package com.zalremex.ui.note.maintenance;

import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.util2.Logger;
import com.zalremex.youhao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FeeSaveCallback extends ToastResponseHandler {
    final MaintenanceAddFragment fragment;
    final FeeEntity entity;

    FeeSaveCallback(MaintenanceAddFragment fragment, boolean showProgress, FeeEntity entity) {
        super(showProgress);
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            fragment.progressDialog.dismiss();
            Logger.log("TAG", "======onSuccess======");
            JSONObject result = new JSONObject(new String(responseBody));
            // Expects a reply shaped like {"header":{"code":..,"msg":..},"data":{"insert_id":..}};
            // a missing header or field throws JSONException.
            int code = result.getJSONObject("header").getInt("code");
            fragment.showToast(result.getJSONObject("header").getString("msg"));
            switch (code) {
                case 200:
                    // Only a newly added record needs the id the server assigned; an edit already
                    // carries its violation id from submitFee.
                    if (!fragment.isEdit) {
                        JSONObject data = result.getJSONObject("data");
                        int id = data.getInt("insert_id");
                        entity.setViolationId(id);
                    }
                    // The sync flag is set to 0 only after the server answered 200, and then the
                    // entity is saved locally again.
                    entity.setSyncFlag(0);
                    fragment.feeDao.saveEntity(entity);
                    fragment.finishWithResult();
                    break;
                // Neither this case nor default closes the page; by this point the dialog is
                // already dismissed and the header msg is already shown.
                case 100011:
                    // 登录失效，重新登录
                    LoginActivity.start(fragment.activity, false);
                    break;
                default:
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable reply ends like a failed request.
            onFailure(statusCode, headers, responseBody, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        fragment.progressDialog.dismiss();
        if (fragment.isEdit) {
            fragment.showToast(fragment.getString(R.string.cm10_toast_edit_success));
        } else {
            fragment.showToast(fragment.getString(R.string.cm10_toast_add_success));
        }
        fragment.finishWithResult();
    }
}
