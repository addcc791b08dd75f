/*
 * Shows a remote web page inside a pull-to-refresh WebView, wrapped by a PageViewManager that
 * switches between content and an error view. onCreate reads the title, the URL stored under the
 * preference key "ms_qa" and the CarPrefs config. onCreateView builds the layout with pulling
 * disabled. onActivityCreated configures the WebView, attaches its clients, starts the load and
 * raises a loading dialog. QaWebViewClient turns load errors into an error view whose retry
 * reloads the same URL, and each finished page dismisses the dialog after a short delay. Fields
 * left package-private are read and written by the small helper classes in this package.
 */
package com.zalremex.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.mysupport.v4.app.MyFragmentActivity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.app.baseStruct.DialogHelper;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.StringUtils;
import com.zalremex.prefs.CarPrefs;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.view.pullrefresh.PullToRefreshBase;
import com.zalremex.view.pullrefresh.PullToRefreshWebView;
import com.zalremex.youhao.R;

/**
 * 专家在线
 *
 */
public class ExpertQaFragment extends BaseFragment {
    /**
     * Page address loaded once at start and again by each retry.
     */
    String qaUrl;
    PageViewManager statusPage;
    WebView webView;
    /**
     * Null when no dialog is up or after the delayed dismissal; showLoadingDialog relies on that
     * to decide whether to make a new one.
     */
    DialogHelper.LoadingDialog loadingDialog;
    private String title;
    private PullToRefreshWebView refreshLayout;
    private MyFragmentActivity activity;
    private CarPrefs config;

    public static ExpertQaFragment newInstance() {
        return new ExpertQaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getMyActivity();
        title = activity.getResources().getString(R.string.cm20_zhuanjiazaixian_title);
        qaUrl = UserPrefs.getInstance().getString("ms_qa");
        config = new CarPrefs(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statusPage = PageViewManager.create(activity, inflater, container);
        container.setBackgroundResource(android.R.color.white);
        refreshLayout = new PullToRefreshWebView(activity);
        // Pulling is switched off, so the wrapper only supplies the WebView and the
        // onRefreshComplete call.
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        // -1 is MATCH_PARENT, so the refresh layout fills the content area both ways.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-1, -1);
        refreshLayout.setLayoutParams(p);
        statusPage.setContentView(refreshLayout);
        return statusPage.getRootView();
    }

    /**
     * Returns early on null settings. The user agent is built only once: the WebView default plus
     * " 16/chemi/" and the app version, so a default "UA" with version 3.2 gives "UA
     * 16/chemi/3.2". That string is saved in CarPrefs and reused unchanged on later runs, so a
     * newer version is not reflected while a value is stored.
     */
    @SuppressLint("NewApi")
    private void configureWebSettings(WebSettings webViewSetting) {
        if (webViewSetting == null)
            return;
        if (StringUtils.isEmpty(config.getUserAgent())) {
            String ua = webViewSetting.getUserAgentString() + " 16/chemi/" + config.getVersionName();
            config.setUserAgent(ua);
            webViewSetting.setUserAgentString(ua);
        } else {
            webViewSetting.setUserAgentString(config.getUserAgent());
        }
        webViewSetting.setSupportZoom(true);
        webViewSetting.setBuiltInZoomControls(true);
        webViewSetting.setLightTouchEnabled(true);
        webViewSetting.setLoadsImagesAutomatically(true);
        webViewSetting.setSavePassword(true);
        webViewSetting.setJavaScriptEnabled(true);
        webViewSetting.setLoadWithOverviewMode(true);
        webViewSetting.setUseWideViewPort(true);
        webViewSetting.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache, kept in the app's cache
        // directory set below.
        webViewSetting.setAppCacheMaxSize(8 * 1024 * 1024);

        String appCachePath = activity.getCacheDir().getAbsolutePath();
        webViewSetting.setAppCachePath(appCachePath);
        webViewSetting.setAllowFileAccess(false);
        webViewSetting.setAppCacheEnabled(true);

        // This is a static switch that affects every WebView in the process. Remote debugging is
        // on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private void initWebView() {
        // An empty title falls back to the app name. Otherwise the fixed title from resources is
        // used.
        if (TextUtils.isEmpty(title)) {
            statusPage.setTitle(R.string.app_name);
            TitleChromeClient chromeClient = new TitleChromeClient(this);
            webView.setWebChromeClient(chromeClient);
        } else {
            statusPage.setTitle(title);
        }
        // This client drives the error view, the retry state and the dialog dismissal.
        webView.setWebViewClient(new QaWebViewClient());
        webView.setWebChromeClient(new QaChromeClient(activity));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The WebView belongs to the refresh layout made in onCreateView, so this step needs
        // onCreateView to have run first.
        webView = refreshLayout.getRefreshableView();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webViewSetting = webView.getSettings();
        configureWebSettings(webViewSetting);

        initWebView();
        statusPage.hideTitleBar();
        webView.setOnTouchListener(new FocusOnTouchListener(this));

        // The load starts first and the dialog is raised right after. The dialog goes away in
        // QaWebViewClient.onPageFinished, or through its cancel listener, which stops the load.
        webView.loadUrl(qaUrl);
        showLoadingDialog();

        webView.requestFocusFromTouch();

        refreshLayout.setPageCompleteListener(new PageCompleteAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Avoids stacking a second dialog while one is still showing.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null || loadingDialog.isDismissed())
            loadingDialog = DialogHelper.show(activity, new LoadingProvider(this));
    }

    // "" when the activity's isActivityGone() is true, the default proxy host on a non-Wi-Fi connection, else null
    private String getProxyHost() {
        if (activity.isActivityGone())
            return "";
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Wi-Fi or no active network gives null, which onPageStarted treats as no proxy.
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI)
            return null;
        String host = Proxy.getDefaultHost();
        Proxy.getDefaultPort();
        return host;
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialog, then stops and destroys the WebView to free it. Both are
        // null-checked because onActivityCreated may not have run.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    /**
     * 内嵌浏览器设置
     */
    class QaWebViewClient extends WebViewClient {
        /**
         * Exposes the outer fragment so helpers that hold only this client can reach its fields.
         */
        final ExpertQaFragment fragment = ExpertQaFragment.this;
        /**
         * Set on a load error and cleared by RetryCallback. It stops onPageFinished, which still
         * fires after an error, from replacing the error view with content.
         */
        boolean loadError = false;
        /**
         * Set by RetryCallback, so that the next error-free finish brings the content view back.
         */
        boolean reloadPending = false;

        private QaWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView follow the link itself. A navigation started from
            // the page also drops a pending retry flag.
            reloadPending = false;
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            loadError = true;
            // Swaps to the error view. Its retry reloads qaUrl through RetryCallback.
            statusPage.showError(new RetryCallback(this), "获取数据失败");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            String host = getProxyHost();
            // Runs for any non-null result, including the empty string returned once the activity
            // is gone.
            if (host != null) {
                webView.setHttpAuthUsernamePassword(host, "", "", "");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (reloadPending && !loadError) {// 重新刷新之后
                statusPage.showContent();
                reloadPending = false;
            }

            refreshLayout.onRefreshComplete();
            // Posting through the view runs the dismissal on the UI thread 200 ms after the page
            // finishes.
            refreshLayout.postDelayed(new DelayedDisposeRunnable(this), 200);
        }
    }
}
