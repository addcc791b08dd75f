package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig: keeps the channel the app reports under.
 */
public class AnalyticsConfig {

	private static String channel;

	public static void setChannel(String channel) {
		AnalyticsConfig.channel = channel;
	}

	public static String getChannel(Context context) {
		return channel;
	}
}
