package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent. Reports nothing: events are dropped, and
 * online config parameters are read from the System properties "umeng.config.KEY".
 */
public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
	}

	/** No server to pull from: the parameters are the System properties, read when asked. */
	public static void updateOnlineConfig(Context context) {
	}

	/** @return the parameter, or "" when it is not set */
	public static String getConfigParams(Context context, String key) {
		return System.getProperty("umeng.config." + key, "");
	}
}
