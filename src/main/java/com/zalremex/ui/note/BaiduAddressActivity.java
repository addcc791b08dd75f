package com.zalremex.ui.note;

import android.app.Activity;
import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;

import com.zalremex.youhao.R;

/**
 * Hosts PoiMapFragment for the expense forms. The form's type is both the page type and the
 * request code its onActivityResult reads the "address" extra under.
 */
public class BaiduAddressActivity extends MyFragmentActivity {

	public static void startForResult(Activity context, int type) {
		Intent intent = new Intent(context, BaiduAddressActivity.class);
		intent.putExtra("type", type);
		context.startActivityForResult(intent, type);
		context.overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
	}

	public static void start(Activity context, int type) {
		startForResult(context, type);
	}

	@Override
	public void releaseResources() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(android.R.id.content, PoiMapFragment.newInstance(getIntent().getExtras()));
			transaction.commit();
		}
	}
}
