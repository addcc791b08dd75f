/*
 * Handles the server reply to the save request sent by CarWashAddFragment.submitFee, holding that
 * fragment and the locally saved entity. The reply body is parsed as JSON and its header message
 * is toasted. Code 200 marks the entity synced, saves it again and closes the page, while code
 * 100011 opens the login screen.
 */
package com.zalremex.ui.note.carwash;

import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.util2.Logger;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.youhao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SaveResponseHandler extends ToastResponseHandler {
@Override
public void onSuccess ( int statusCode, Header[] headers, byte[] responseBody ) {
	super.onSuccess(statusCode, headers, responseBody);
	try {
		outer.progressDialog.dismiss();
		Logger.debug("TAG", "======onSuccess======");
		JSONObject obj = new JSONObject(new String(responseBody));
		int code = obj.getJSONObject("header").getInt("code");
		outer.showToast(obj.getJSONObject("header").getString("msg"));
		if ( code == 200 ) {
			// Only a new fee takes the server's insert_id as its violation id; an edited fee
			// already has its record id from submitFee.
			if ( !outer.isEdit ) {
				entity.setViolationId(obj.getJSONObject("data").getInt("insert_id"));
			}
			entity.setSyncFlag(0);
			outer.feeDao.saveEntity(entity);
			outer.finishWithResult();
		} else if ( code == 100011 ) {
			// 未登录，跳转登录页
			LoginActivity.start(outer.activity, false);
		}
	} catch ( JSONException e ) {
		e.printStackTrace();
		// An unreadable reply ends like a failed request.
		onFailure(statusCode, headers, responseBody, e);
	}
}

@Override
public void onFailure ( int statusCode, Header[] headers, byte[] responseBody, Throwable error ) {
	super.onFailure(statusCode, headers, responseBody, error);
	outer.progressDialog.dismiss();
	if ( outer.isEdit ) {
		outer.showToast(outer.getString(R.string.cm10_toast_edit_success));
	} else {
		outer.showToast(outer.getString(R.string.cm10_toast_add_success));
	}
	outer.finishWithResult();
}

final CarWashAddFragment outer;
final FeeEntity entity;

SaveResponseHandler(CarWashAddFragment outer, boolean showToast, FeeEntity entity){
	// The showToast flag goes to ToastResponseHandler; submitFee passes false.
	super(showToast);
	this.outer = outer;
	this.entity = entity;
}
}
