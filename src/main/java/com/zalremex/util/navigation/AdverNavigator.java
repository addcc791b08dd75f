package com.zalremex.util.navigation;

import android.content.Context;

import com.zalremex.ui.common.CommActivity;

/**
 * Opens an advert's or a place's link in the app's web page.
 */
public class AdverNavigator {

    public static void open(Context context, String url) {
        CommActivity.startH5(context, url, "", "0");
    }

    public static void openAdver(Context context, String link) {
        open(context, link);
    }
}
