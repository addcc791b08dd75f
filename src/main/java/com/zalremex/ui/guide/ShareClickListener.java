/*
 * Shares a capture of the statistics content, using the app name as the title with an empty
 * description and an empty link.
 */
package com.zalremex.ui.guide;

import android.graphics.Bitmap;
import android.view.View;

import com.zalremex.youhao.R;
import com.talvedex.socialShare.SocialShareHelper;

class ShareClickListener implements View.OnClickListener {
	final CarStatisticsFragment fragment;

	ShareClickListener(CarStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = fragment.captureShareBitmap();
		String title = fragment.hostActivity.getResources().getString(R.string.app_name);
		String desc = "";
		String url = "";
		// The drawing cache can be null, and in that case nothing is shared.
		if (bitmap != null) {
			SocialShareHelper.shareBitmap(fragment.hostActivity, title, desc, bitmap, url);
		}
	}
}
