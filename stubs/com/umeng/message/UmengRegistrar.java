package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK's UmengRegistrar. No device registers with a push server here, so
 * there is no registration id unless the System property "umeng.registration.id" sets one.
 */
public class UmengRegistrar {

	/** @return the registration id, or "" when there is none */
	public static String getRegistrationId(Context context) {
		return System.getProperty("umeng.registration.id", "");
	}
}
