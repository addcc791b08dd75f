/*
 * Logs a user in and opens the main screen on the expert tab. It reads the ms_qa link stored in
 * UserPrefs and checks that the WebView under tag "index=2" loaded that link while a loading
 * dialog showed. It then simulates an error and a retry through the page's WebViewClient.
 */
package com.zalremex.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalremex.main.MainlActivity;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expert Q&A, tab 2: the web view on the configured ms_qa link, with loading and retry. */
@RunWith(RobolectricTestRunner.class)
public class ExpertQaFragmentTest {

    @Test
    public void loadsConfiguredQaLinkAndRetriesAfterError() {
        AppTesting.loginAs("13900000240");
        MainlActivity main = AppTesting.startMain(R.id.nj_zhuanjiazaixian_group);
        String qa = UserPrefs.getInstance().getString("ms_qa");
        // The stored link points at the local server's port, which shows it came from the test
        // server's configuration.
        assertTrue(qa.startsWith("http://127.0.0.1:" + AppTesting.server().port() + "/"));

        WebView web = AppTesting.find(main.getSupportFragmentManager().findFragmentByTag("index=2").getView(), WebView.class, w -> true);
        assertEquals(qa, shadowOf(web).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the tab must answer by showing its error text.
        client.onReceivedError(web, -2, "offline", qa);
        TextView error = main.getSupportFragmentManager().findFragmentByTag("index=2").getView().findViewById(R.id.error_loading_text);
        assertEquals("获取数据失败", error.getText().toString());
        ((View) error.getParent().getParent()).performClick();
        // Completes the reload started by the retry tap; the web view must be visible again.
        client.onPageFinished(web, qa);
        assertTrue(web.isShown());
    }
}
