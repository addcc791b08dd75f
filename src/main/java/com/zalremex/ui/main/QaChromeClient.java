package com.zalremex.ui.main;

import android.mysupport.v4.app.MyFragmentActivity;
import android.webkit.WebChromeClient;

/**
 * The Q&A page's chrome client; the WebView's default handling of JS dialogs, titles and progress.
 */
class QaChromeClient extends WebChromeClient {
    final MyFragmentActivity activity;

    QaChromeClient(MyFragmentActivity activity) {
        this.activity = activity;
    }
}
