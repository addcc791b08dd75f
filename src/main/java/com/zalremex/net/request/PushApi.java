/*
 * Uploads the device's push token and fetches version information from the common endpoints, then
 * decodes the replies in parseResult. Both requests sign their parameters with ParamSigner and
 * attach the caller's Handler and tag to a PadMessage carrying an action code. They send that
 * message through requestManager with this object as the parser. Neither request sets needsSession
 * or touches a cache.
 */
package com.zalremex.net.request;

import android.os.Handler;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.basedata.CarVersion;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.url.CommUrls;
import com.zalremex.util.json.JsonObject;

import java.io.UnsupportedEncodingException;

public class PushApi extends BaseRequest {
    public PushApi(ActivityContext activity) {
        super(activity);
    }

    /** 上传服务器token
     */
    public RequestHandle uploadPushToken(String token, Handler handler, Object tag) {
        byte[] body = null;

        // The token is the only signed pair, sent under the key pushToken.
        String[] pNames = new String[] {"pushToken"};
        String[] pValues = new String[] {token};
        try {
            body = ParamSigner.sign(pNames, pValues).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(PushApi.API_SET_PUSH_TOKEN);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        String url = CommUrls.setPushTokenUrl();
        return requestManager.send(url, this,body, message);
    }

    /** 获取版本信息
     */
    public RequestHandle getPushSettings(Handler handler, Object tag, int version) {

        byte[] body = null;
        try {
            // Signs an empty parameter set, so the request body carries only what ParamSigner adds
            // on its own.
            body = ParamSigner.sign(null, null).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PadMessage message = new PadMessage(PushApi.API_VERSION);
        Callback callback = new Callback();
        callback.handler = handler;
        callback.tag = tag;
        message.callback = callback;

        // The reply is tagged API_VERSION and parsed into a CarVersion.
        String url = CommUrls.getVersionUrl();
        return requestManager.send(url, this, body, message);
    }



    @Override
    protected void parseResult(JsonObject json, Result result, int action) {
        switch (action) {
            case API_SET_PUSH_TOKEN:
                // Success requires exactly 1: a result of 1 gives true, while 0 or 2 give false.
                // This differs from the above-zero checks in CarFeeApi.
                result.data = json.getLong("result") == 1;
                break;
            case API_VERSION:
                result.data = CarVersion.parse(json);
                break;
        }
    }

    /**
     * parseResult relies on these two codes staying distinct.
     */
    public final static int API_SET_PUSH_TOKEN = 10;
    public final static int API_VERSION = 101;
}
