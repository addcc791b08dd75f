/*
 * Reads the reply to the unsynced-data check sent by UploadCardService.uploadCardIds. When
 * header.code is 200 and data.un_sync is nonzero, it calls uploadFees(null) to request the
 * server's fee list. Any other code, or a zero un_sync, ends the sync here, and JSON errors are
 * only printed.
 */
package com.zalremex.ui.login;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalremex.net.api.ToastResponseHandler;

class UnSyncResponseHandler extends ToastResponseHandler {

    final UploadCardService service;

    UnSyncResponseHandler(UploadCardService uploadCardService, boolean toast) {
        super(toast);
        service = uploadCardService;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            JSONObject result = new JSONObject(new String(responseBody));
            int code = result.getJSONObject("header").getInt("code");
            if (code == 200) {
                int unSync = result.getJSONObject("data").getInt("un_sync");
                if (unSync != 0) {
                    service.uploadFees(null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
