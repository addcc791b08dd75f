/*
 * Shares the captured title, text, icon reference and URL through SocialShareHelper when the share
 * button is clicked.
 */
package com.zalremex.ui.common;

import android.text.TextUtils;
import android.view.View;

import com.talvedex.socialShare.SocialShareHelper;

class ShareClickListener implements View.OnClickListener {
	final H5Fragment fragment;
    private String title;

    private String text;

    private String iconRef;

    private String url;

	ShareClickListener(H5Fragment fragment, String title, String text, String iconRef, String url) {
		this.fragment = fragment;
        this.title = title;
        this.text = text;
        this.iconRef = iconRef;
        this.url = url;
	}

	@Override
	public void onClick(View v) {
        // All four values must be non-empty, or the click does nothing; e.g. a page with no passed
        // title and no page title shares nothing.
        if (!TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(iconRef)
                && !TextUtils.isEmpty(url)) {
			SocialShareHelper.shareUrl(fragment.hostActivity, title, text, iconRef, url);
        }
	}
}
