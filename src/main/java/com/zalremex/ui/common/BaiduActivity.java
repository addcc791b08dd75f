/*
 * Hosts one map fragment in the window's content view: start() launches the activity from any
 * context, and onCreate adds a new BaiduMapFragment.
 */
package com.zalremex.ui.common;

import android.content.Context;
import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;

public class BaiduActivity extends MyFragmentActivity {
	
	public static final String TAG = "com.zalremex.common.BaiduActivity";
	
	/**
	 * Action set on the launch intent, built by appending a suffix to TAG.
	 */
	private static final String ACTION_BAIDU_MAP = TAG + "baiduMap";
	
	@Override
	public void releaseResources() {
	}
	
	public static void start(Context context) {
		Intent intent = new Intent(context, BaiduActivity.class);
        // NEW_TASK lets start() be called with a non-activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_BAIDU_MAP);
        context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start; after recreation the fragment manager restores the existing
		// fragment, so adding again would stack a second map.
		if (savedInstanceState == null) {
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(android.R.id.content, BaiduMapFragment.newInstance());
			transaction.commit();
		}
	}

}
