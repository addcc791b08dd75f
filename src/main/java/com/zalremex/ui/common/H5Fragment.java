/*
 * Shows a web page in a WebView inside a title-bar page, with back navigation through page
 * history, a loading dialog, a retry screen on load errors and an optional share button.
 * newInstance stores url, title and canShare as arguments; onCreate reads them and registers a
 * back-press delegate with the host activity, which must be a CommActivity. onCreateView builds
 * the view tree, and onActivityCreated wires the WebView clients, settings and listeners before it
 * loads the URL and shows the loader. WebClient and the helper runnables and callbacks share
 * fragment fields such as webView, loader and titleBar.
 */
package com.zalremex.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zalremex.app.baseStruct.DialogHelper;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.prefs.CarPrefs;
import com.zalremex.util2.StringUtils;
import com.zalremex.view.MyImageView;
import com.zalremex.view.pullrefresh.PullToRefreshBase;
import com.zalremex.view.pullrefresh.PullToRefreshWebView;
import com.zalremex.youhao.R;

public class H5Fragment extends BaseFragment {
	WebView webView;
	String url;
	String title;
	String pageTitle;
	private CarPrefs settingsStore;
	PageViewManager titleBar;
	CommActivity hostActivity;
	DialogHelper.LoadingDialog loader;
	/**
	 * "1" shows the share button on every finished page, "2" only once the WebView has history;
	 * any other value shows none.
	 */
	private String canShare;

	private PullToRefreshWebView refreshLayout;

	public static H5Fragment newInstance(String _url, String _title, String _canShare) {
		H5Fragment fragment = new H5Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", _url);
		bundle.putString("title", _title);
		bundle.putString("canShare", _canShare);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = this.getArguments();
		hostActivity = (CommActivity)this.getMyActivity();
		settingsStore = new CarPrefs(hostActivity);
		BackPressHandler backPressHandler = new BackPressHandler(this, hostActivity);
		hostActivity.registerDelegate(backPressHandler);

		if (args != null) {
			url = args.getString("url");
			title = args.getString("title");
			canShare = args.getString("canShare");
		}
	}

	/**
	 * Needs webView, so onActivityCreated must have run. Returns true when a history entry was
	 * popped, and then also shows the close button.
	 */
	final boolean goBackIfPossible() {
		if (webView.canGoBack()) {
			titleBar.showCloseButton(hostActivity);
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		titleBar = PageViewManager.create(hostActivity, inflater, container);
		container.setBackgroundResource(android.R.color.white);
		refreshLayout = new PullToRefreshWebView(hostActivity);
		// Pull-to-refresh is disabled; the wrapper only supplies the WebView and its completion
		// hook.
		refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		refreshLayout.setLayoutParams(params);
		titleBar.setContentView(refreshLayout);
		return titleBar.getRootView();
	}

	@SuppressLint("NewApi")
	private void configureSettings(WebSettings settings) {
		if (settings != null) {
			// The user agent is built once and stored: the default agent plus a fixed marker and
			// the app version name. Later runs reuse the stored string as it is.
			if (StringUtils.isEmpty(settingsStore.getUserAgent())) {
				String userAgent = settings.getUserAgentString()
						+ " 16/chemi/"
						+ settingsStore.getVersionName();
				settingsStore.setUserAgent(userAgent);
				settings.setUserAgentString(userAgent);
			} else {
				settings.setUserAgentString(settingsStore.getUserAgent());
			}

			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setJavaScriptEnabled(true);  //使WebView支持JS语法

			// 设置布局方式
			if (Build.VERSION.SDK_INT >= 19) {
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			}

			settings.setDomStorageEnabled(true);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setLightTouchEnabled(true);
			settings.setLoadsImagesAutomatically(true);
			settings.setSavePassword(true);
			settings.setJavaScriptEnabled(true);
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
			// App cache limit 1024 * 1024 * 8 = 8,388,608 bytes, kept in the activity's cache
			// directory.
			settings.setAppCacheMaxSize(1024 * 1024 * 8);
			settings.setAppCachePath(hostActivity.getCacheDir().getAbsolutePath());
			settings.setAllowFileAccess(true);
			settings.setAppCacheEnabled(true);
		}

	}

	private void setupWebView() {
		// Without a passed title the bar starts with the app name and TitleChromeClient replaces
		// it with each page title; with a title it stays fixed and pageTitle stays null.
		if (TextUtils.isEmpty(title)) {
			titleBar.setTitle(R.string.app_name);
			final TitleChromeClient titleChromeClient = new TitleChromeClient(this);
			webView.setWebChromeClient(titleChromeClient);
		} else {
			titleBar.setTitle(title);
		}

		webView.setWebViewClient(new WebClient());
	}

	/**
	 * Returns an empty string when the host reports a direct proxy, the default proxy host on an
	 * active non-Wi-Fi network, and null on Wi-Fi or with no active network.
	 */
	private String getProxyHost() {
		if (hostActivity.isDirectProxy()) {
			return "";
		}
		ConnectivityManager connMgr = (ConnectivityManager)hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
			String proxyHost = Proxy.getDefaultHost();
			Proxy.getDefaultPort();
			return proxyHost;
		}
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	class WebClient extends WebViewClient {
		final H5Fragment fragment = H5Fragment.this;
		/**
		 * reloadPending marks a retry in progress; errorOccurred records a load error and is
		 * cleared only by RetryCallback.
		 */
		boolean reloadPending = false;
		boolean errorOccurred = false;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			reloadPending = false;
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			errorOccurred = true;
			titleBar.showError(new RetryCallback(this), "获取数据失败");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			String proxyHost = getProxyHost();
			// Null means no proxy host applies; for any other value, empty credentials are set for
			// that host.
			if (proxyHost != null) {
				webView.setHttpAuthUsernamePassword(proxyHost, "", "", "");
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// After a successful retry the error view is replaced by content, and no share button
			// is added on that pass.
			if (reloadPending && !errorOccurred) {
				titleBar.showContent();
				reloadPending = false;
			} else if (TextUtils.equals(canShare, "2")) {
				if (webView.canGoBack()) {// 在不是第一页的时候显示
					// Here url is this method's parameter, the finished page's address, not the
					// fragment field.
					showShareButton(title, title, "#2130837743", url);
				}
			} else if (TextUtils.equals(canShare, "1")) {// 显示
				showShareButton(title, title, "#2130837743", url);
			}
			refreshLayout.onRefreshComplete();
			// The loader is dismissed 50 ms after every finished page, even after an error.
			refreshLayout.postDelayed(new ReloadRunnable(this), 50);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// webView exists only from here on; goBackIfPossible and the loader's cancel path depend
		// on it.
		webView = refreshLayout.getRefreshableView();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		setupWebView();
		configureSettings(webView.getSettings());

		titleBar.setBackClickListener(new BackClickListener(this));
		webView.setOnTouchListener(new TouchFocusListener(this));

		// Clients and settings are applied before loading, so the first request already uses the
		// stored user agent.
		webView.loadUrl(url);
		initLoader();
		webView.requestFocusFromTouch();

		refreshLayout.setPageCompleteListener(new PageCompleteListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	// 设置当前页面是否有微信分享按钮
	private void showShareButton(final String title, final String description, final String imgUrl, final String targetUrl) {
		//没有页面的title就去上个页面传来的title
		String shareTitle = TextUtils.isEmpty(pageTitle) ? title : pageTitle;
		// pageTitle, set by TitleChromeClient, wins over the passed title; both share fields get
		// the same text.
		String shareText = TextUtils.isEmpty(pageTitle) ? title : pageTitle;

		MyImageView imageView = new MyImageView(hostActivity);
		imageView.setImageResource(R.drawable.cm20_share);
		titleBar.setRightView(imageView, new ShareClickListener(this, shareTitle,
				shareText, imgUrl, targetUrl));
	}

	private void initLoader(){
		// Shows a new dialog only when none exists or the previous one was dismissed, so repeated
		// calls don't stack dialogs.
		if(loader == null || loader.isDismissed())
			loader = DialogHelper.showLoading(hostActivity, new LoadingDialogProvider(this));
	}

	@Override
	public void releaseResources() {
		// Dismisses the loader, then stops and destroys the WebView; webView is still null if
		// onActivityCreated never ran.
		if (loader != null)
			loader.dismiss();
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
	}
}
