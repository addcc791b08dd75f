/*
 * A thin PushApi subclass: register passes the token, handler and tag straight to the inherited
 * uploadPushToken and returns its request handle.
 */
package com.zalremex.net.request;

import android.os.Handler;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.net.request2.RequestHandle;

/**
 * 启动时上传推送注册id (comm/setPushToken)
 */
public class DeviceRegistrar extends PushApi {
	public DeviceRegistrar(ActivityContext activity) {
		super(activity);
	}

	public RequestHandle register(String token, Handler handler, Object tag) {
		return uploadPushToken(token, handler, tag);
	}
}
