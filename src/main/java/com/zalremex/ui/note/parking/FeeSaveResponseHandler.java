/*
 * Handles the server reply to a parking-fee save started by ParkingFeeAddFragment.saveFee, after
 * the fee has already been stored locally. A reply whose header code is 200 marks the stored
 * entity as synced, saves it again and closes the screen. Code 100011 opens the login screen
 * instead. Any other code only dismisses the dialog and shows the server's message. On failure, a
 * toast chosen by editMode shows and the screen closes.
 */
package com.zalremex.ui.note.parking;

import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.util2.Logger;
import com.zalremex.youhao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FeeSaveResponseHandler extends ToastResponseHandler {
    final ParkingFeeAddFragment owner;
    final FeeEntity fee_entity;

    FeeSaveResponseHandler(ParkingFeeAddFragment owner, boolean isSync, FeeEntity fee_entity) {
        super(isSync);
        this.owner = owner;
        this.fee_entity = fee_entity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            owner.loadingDialog.dismiss();
            Logger.debug("TAG", "======onSuccess======");
            JSONObject json = new JSONObject(new String(responseBody));
            int code = json.getJSONObject("header").getInt("code");
            owner.showToast(json.getJSONObject("header").getString("msg"));
            if (code == 200) {
                // When adding, the server's insert_id becomes the entity's violation id. In edit
                // mode the entity keeps the id it already has.
                if (!owner.editMode) {
                    fee_entity.setViolationId(json.getJSONObject("data").getInt("insert_id"));
                }
                // The flag is set before saveEntity so that the stored row carries it.
                fee_entity.setSyncFlag(0);
                owner.feeDao.saveEntity(fee_entity);
                owner.finishAfterSave();
            }
            else if (code == 100011) {
                // The login screen starts while this screen stays open.
                LoginActivity.start(owner.activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable reply ends like a failed request.
            onFailure(statusCode, headers, responseBody, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // The dialog shown by saveFee is dismissed on this path too, so it never stays up after a
        // failed request.
        owner.loadingDialog.dismiss();
        if (owner.editMode) {
            owner.showToast(owner.getString(R.string.cm10_toast_edit_success));
            owner.finishAfterSave();
        } else {
            owner.showToast(owner.getString(R.string.cm10_toast_add_success));
            owner.finishAfterSave();
        }
    }
}
