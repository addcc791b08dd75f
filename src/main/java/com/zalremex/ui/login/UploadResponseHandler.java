/*
 * Handles the reply to a fee upload for UploadCardService. The uploading flag is cleared on both
 * success and failure, so later uploads can run. When header.code is 200, the whole reply goes to
 * saveResult with the uid captured when the request was made, even if the stored uid has changed
 * since then.
 */
package com.zalremex.ui.login;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalremex.net.api.ToastResponseHandler;

class UploadResponseHandler extends ToastResponseHandler {

    final UploadCardService service;
    final String uid;

    UploadResponseHandler(UploadCardService uploadCardService, boolean toast, String currentUid) {
        super(toast);
        service = uploadCardService;
        uid = currentUid;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            // Cleared before parsing, so a malformed reply still frees the service for another
            // upload.
            service.setUploading(false);

            JSONObject result = new JSONObject(new String(responseBody));
            int code = result.getJSONObject("header").getInt("code");
            if (code == 200) {
                service.saveResult(result, uid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        service.setUploading(false);
    }
}
