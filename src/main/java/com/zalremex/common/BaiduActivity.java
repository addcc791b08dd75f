/*
 * Shows BaiduMapFragment full-screen in the activity's content view, and the static start method
 * launches the activity.
 */
package com.zalremex.common;

import android.content.Context;
import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;

public class BaiduActivity extends MyFragmentActivity {
	
	public static final String CLASS_NAME = "com.zalremex.common.BaiduActivity";
	
	private static final String ACTION_BAIDU_MAP = ""+CLASS_NAME+"baiduMap";
	
	public static void start(Context context) {
        final Intent intent = new Intent(context, BaiduActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context, such as a
        // service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_BAIDU_MAP);
        context.startActivity(intent);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment is added only on first creation. After rotation the fragment manager
		// restores the existing fragment from saved state, so adding again would create a second
		// copy.
		if (savedInstanceState == null) {
			android.support.v4.app.FragmentTransaction fTrans = this.getSupportFragmentManager().beginTransaction();
			fTrans.add(android.R.id.content, BaiduMapFragment.newInstance());
			fTrans.commit();
		}
	}

	@Override
	public void releaseResources() {
		
	}

}
