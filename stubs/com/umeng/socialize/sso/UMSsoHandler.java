package com.umeng.socialize.sso;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's UMSsoHandler, the base of the platform sign-in handlers. Signs in
 * nowhere: a handler keeps its app credentials, and addToSocialSDK registers it (one per kind) for the
 * process.
 */
public abstract class UMSsoHandler {

	private static final Map<String, UMSsoHandler> added = new LinkedHashMap<String, UMSsoHandler>();

	protected final Context context;
	protected final String appId, appKey;

	protected UMSsoHandler(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	/** Handlers of the same kind replace each other. */
	protected String kind() {
		return getClass().getName();
	}

	public void addToSocialSDK() {
		synchronized (added) {
			added.put(kind(), this);
		}
	}
}
