/*
 * A thin VehicleRequest subclass: request passes the handler and tag straight to the inherited
 * requestCarTypes and returns that call's handle.
 */
package com.zalremex.net.request;

import android.os.Handler;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.net.request2.RequestHandle;

/**
 * 主界面每次onResume时取一次服务器配置 (costCalculation/transferData, 即"更多"页的链接), 回复码108.
 */
public class SyncMonitor extends VehicleRequest {
	public SyncMonitor(ActivityContext activity) {
		super(activity);
	}

	public RequestHandle request(Handler handler, Object tag) {
		return requestCarTypes(handler, tag);
	}
}
