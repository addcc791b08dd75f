/*
 * Opens the in-app web page through CommActivity.startH5, pointed at the local test server, and
 * drives its WebView by calling the page's WebViewClient callbacks by hand. Robolectric's WebView
 * records the requested URL but renders nothing. setUp fills the four fields that both tests
 * share. One test covers the loading dialog, the error view and the retry; the other covers the
 * share button that appears once the page has finished.
 */
package com.zalremex.ui.common;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app web page (CommActivity.startH5) and its share button. */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {
    /**
     * Built again before each test from the test server's port, so the page never leaves the local
     * machine.
     */
    private String url;
    private Activity page;
    private WebView web;
    /**
     * This is the client the page installed on its WebView; calling it directly stands in for the
     * browser's load callbacks.
     */
    private WebViewClient client;

    @Before
    public void setUp() {
        url = "http://127.0.0.1:" + AppTesting.server().port() + "/page/faq_youhao";
        // Started from the application context; the title "常见问题" must show in the page header.
        CommActivity.startH5(RuntimeEnvironment.getApplication(), url, "常见问题", "1");
        page = Robolectric.buildActivity(CommActivity.class,
                AppTesting.nextStarted()).setup().get();
        // Takes the first WebView found under the decor view, since the predicate accepts any
        // WebView.
        web = AppTesting.find(page.getWindow().getDecorView(), WebView.class, w -> true);
        client = shadowOf(web).getWebViewClient();
    }

    @Test
    public void loadsUrlUnderLoadingDialogAndRetriesAfterError() {
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The loading dialog is already showing right after the URL is requested.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("常见问题", ((TextView) page.findViewById(R.id.fh_page_title)).getText().toString());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the page must answer with its error text and hide
        // the web view.
        client.onReceivedError(web, -2, "offline", url);
        TextView error = page.findViewById(R.id.error_loading_text);
        assertEquals("获取数据失败", error.getText().toString());
        assertFalse(web.isShown());
        ((View) error.getParent().getParent()).performClick();
        // The retry tap reloads the page; calling onPageFinished by hand completes that reload.
        client.onPageFinished(web, url);
        assertTrue(web.isShown());
        // Advancing the main looper by 50 ms lets any delayed dismissal run before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareButtonHandsTitleLinkAndImageToShare() {
        // The share group on the right of the title is expected to be visible only once the page
        // has finished, so finishing comes first.
        client.onPageFinished(web, url);
        ViewGroup right = page.findViewById(R.id.fh_page_title_right_group);
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();

        // Reads the share request that the click handed to the social service.
        UMSocialService.Share share = UMSocialService.getLastShare();
        assertEquals("常见问题", share.text);
        assertEquals(7, share.platforms.size());
        for (BaseShareContent c : share.contents) {
            // Only the WeiXin contents are checked; they must carry the page URL as the link and
            // the launcher icon as the image.
            if (c instanceof WeiXinShareContent) {
                assertEquals(url, c.targetUrl);
                assertEquals(2130837743, c.shareMedia.source);
                assertEquals(R.drawable.ic_launcher, c.shareMedia.source);
            }
        }
    }
}
