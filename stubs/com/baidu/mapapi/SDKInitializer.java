package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer. The stand-in map loads no native library and checks
 * no API key, so there is nothing to initialize.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
