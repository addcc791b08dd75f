package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent. Reports nothing: events are kept in memory
 * (getEvents), and online config parameters are read from the System properties "umeng.config.KEY".
 */
public class MobclickAgent {

	private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}

	/** @return the ids of the events recorded so far, oldest first */
	public static List<String> getEvents() {
		return new ArrayList<String>(events);
	}

	/** No server to pull from: the parameters are the System properties, read when asked. */
	public static void updateOnlineConfig(Context context) {
	}

	/** @return the parameter, or "" when it is not set */
	public static String getConfigParams(Context context, String key) {
		return System.getProperty("umeng.config." + key, "");
	}
}
