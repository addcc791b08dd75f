package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK's PushAgent, one per process. There is no push server: the calls
 * only set its state, and no message ever arrives.
 */
public class PushAgent {

	private static PushAgent instance;

	private boolean enabled, started, debugMode;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	public void onAppStart() {
		started = true;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}
}
