package com.zalremex.ui.note.upkeep;

import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.net.api.ToastResponseHandler;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.util2.Logger;
import com.zalremex.youhao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the save reply. The entity is stored locally as synced after the server answers with
 * code 200, or as unsynced when the request fails.
 */
class UpkeepSaveCallback extends ToastResponseHandler {
	final UpkeepAddFragment fragment;
	final FeeEntity entity;
	
	UpkeepSaveCallback(UpkeepAddFragment fragment, boolean toast, FeeEntity entity) {
		super(toast);
		this.fragment = fragment;
		this.entity = entity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		super.onSuccess(statusCode, headers, body);
		try {
			fragment.loadingDialog.dismiss();
			Logger.debug("TAG", "======onSuccess======");
			// The body is JSON whose header holds code and msg. The msg is toasted for every code.
			JSONObject result = new JSONObject(new String(body));
			int code = result.getJSONObject("header").getInt("code");
			fragment.showToast(result.getJSONObject("header").getString("msg"));
			// code=200表示成功
			if (code == 200) {
				// A new record takes its server id from data.insert_id. An edit already carries
				// its id.
				if (!fragment.isEdit) {
					entity.setViolationId(result.getJSONObject("data").getInt("insert_id"));
				}
				// The entity is saved with sync flag 0 only after the server has accepted it.
				entity.setSyncFlag(0);
				fragment.feeStore.saveEntity(entity);
				fragment.finishWithResult();
			} else if (code == 100011) {
				// For code 100011 the login screen opens and this page stays open.
				LoginActivity.start(fragment.activity, false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.showToast("保存失败，请稍后重试");
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		super.onFailure(statusCode, headers, body, error);
		fragment.loadingDialog.dismiss();
		// On a network failure the entity is kept locally with its sync flag still set, so a
		// later sync uploads it; the toast is shown and the page closes with RESULT_OK.
		fragment.feeStore.saveEntity(entity);
		if (fragment.isEdit) {
			fragment.showToast(fragment.getString(R.string.cm10_toast_edit_success));
		} else {
			fragment.showToast(fragment.getString(R.string.cm10_toast_add_success));
		}
		fragment.finishWithResult();
	}
	
}
