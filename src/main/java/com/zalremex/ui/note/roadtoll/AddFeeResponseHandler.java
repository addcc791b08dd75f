/*
 * Handles the server reply to a road toll add or update request. On success it reads the JSON
 * header, shows its message, and for code 200 stores the server's insert id (new records only),
 * resets the sync flag, saves the entity and closes the page. Code 100011 opens the login screen.
 * Failures, including a reply that is not valid JSON, dismiss the dialog, show the add or edit
 * success text and close the page, leaving the record as saveFee wrote it.
 */
package com.zalremex.ui.note.roadtoll;

import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.util2.Logger;
import com.zalremex.youhao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddFeeResponseHandler extends ToastResponseHandler{

    final RoadTollAddFragment owner;


    final FeeEntity entity;

    /**
     * b goes straight to the ToastResponseHandler constructor; entity is the record submitFee
     * already saved locally.
     */
    AddFeeResponseHandler(RoadTollAddFragment roadTollAddFragment, boolean b, FeeEntity entity) {
        super(b);
        this.owner = roadTollAddFragment;
        this.entity =  entity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try{
            Logger.log("TAG","======onSuccess======");
            owner.progressDialog.dismiss();
            JSONObject object = new JSONObject(new String(responseBody));
            // Codes other than 200 and 100011 only show the header message; the dialog is already
            // dismissed and the page stays open.
            int responseCode = object.getJSONObject("header").getInt("code");
            owner.showToast(object.getJSONObject("header").getString("msg"));
            if(responseCode == 200){
                // An edited record keeps its existing violation id; only a new one takes the
                // server's insert_id.
                if(!owner.isEdit){
                    JSONObject data = object.getJSONObject("data");
                    int id = data.getInt("insert_id");
                    entity.setViolationId(id);
                }
                // The flag is reset to 0 only after the server accepted the record, and then the
                // entity is saved again.
                entity.setSyncFlag(0);
                owner.feeDb.saveEntity(entity);
                owner.finishWithResult();
            } else if(responseCode == 100011){
                LoginActivity.start(owner.activity,false);
            }
        }catch(JSONException e){
            e.printStackTrace();
            // An unreadable reply ends like a failed request.
            onFailure(statusCode, headers, responseBody, e);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        owner.progressDialog.dismiss();
        //失败的时候提示信息
        if(owner.isEdit){
            owner.showToast(owner.getString(R.string.cm10_toast_edit_success));
        } else {
            owner.showToast(owner.getString(R.string.cm10_toast_add_success));
        }
        owner.finishWithResult();
    }
}
