/*
 * Gives the package's code static access to the application object through
 * MyApplication.getInstance().
 */
package com.zalremex.net.request;

import com.zalremex.app.baseStruct.MyApplication;

/**
 * 在没有Activity的地方取应用对象 (缓存, ContentResolver)
 */
class AppHolder {
	static MyApplication getApp() {
		return MyApplication.getInstance();
	}
}
