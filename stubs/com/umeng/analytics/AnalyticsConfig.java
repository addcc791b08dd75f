package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig. Nothing is reported, so the channel the
 * app reports under is not kept.
 */
public class AnalyticsConfig {

	public static void setChannel(String channel) {
	}
}
