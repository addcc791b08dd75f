package com.umeng.socialize.sso;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's UMSsoHandler, the base of the platform sign-in handlers. Signs in
 * nowhere, so it keeps nothing of what it is given.
 */
public abstract class UMSsoHandler {

	protected UMSsoHandler(Context context, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
