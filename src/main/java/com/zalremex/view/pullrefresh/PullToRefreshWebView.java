/*
 * Pull-to-refresh container around a WebView. Each constructor installs one refresh listener
 * shared by every instance and a chrome client for this instance on the inner web view. Pull-down
 * is allowed only at the scroll top, and pull-up only once the view has scrolled to the bottom of
 * the scaled content. From API 9 on, the web view is an inner subclass that reports each
 * over-scroll to OverscrollHelper together with how far the content extends past the view. Saving
 * and restoring instance state also carries the web view's own state.
 */
package com.zalremex.view.pullrefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalremex.youhao.R;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	/**
	 * Static, so a single listener instance serves every PullToRefreshWebView.
	 */
	private final static OnRefreshListener<WebView> refreshListener = new WebViewRefreshListener();
	/**
	 * Built with this outer view, one per instance.
	 */
	private final WebChromeClient chromeClient = new PageChromeClient(this);

	public PullToRefreshWebView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
		
		setOnRefreshListener(refreshListener);
		// Relies on refreshableView having been set during the super constructor.
		refreshableView.setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(Context context, Mode mode) {
		super(context, mode);
		
		setOnRefreshListener(refreshListener);
		refreshableView.setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(Context context) {
		super(context);
		
		setOnRefreshListener(refreshListener);
		refreshableView.setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setOnRefreshListener(refreshListener);
		refreshableView.setWebChromeClient(chromeClient);
	}

	/**
	 * Stored in the package-private field below; it stays null until this is called.
	 */
	public void setPageCompleteListener(OnPageCompleteListener listener){
		this.pageCompleteListener = listener;
	}
	
	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		return createWebView(context,attrs);
	}
	
	protected WebView createWebView(Context context, AttributeSet attrs){
		WebView webview = null;
		
		// overScrollBy exists from Gingerbread (API 9), matching the @TargetApi(9) on
		// OverScrollWebView; older versions get a plain WebView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			webview = new OverScrollWebView(context, attrs);
		} else {
			webview = new WebView(context, attrs);
		}
		// Every instance's web view gets the same id.
		webview.setId(R.id.webview);
		return webview;
	}

	@Override
	protected boolean isReadyForPullDown() {
		// Pull-down is ready only when the page is scrolled fully to the top.
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		float exactContentHeight = refreshableView.getContentHeight();
		// getContentHeight is unscaled, so it is multiplied by the zoom scale and floored; for
		// example 1000 at scale 1.5 gives 1500, and with a view height of 800 pull-up becomes
		// ready at scrollY 700.
		float currentContentHeight = FloatMath.floor(exactContentHeight * refreshableView.getScale());
		return refreshableView.getScrollY() >= currentContentHeight - refreshableView.getHeight();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		refreshableView.restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		refreshableView.saveState(outState);
	}

	OnPageCompleteListener pageCompleteListener;
	public static interface OnPageCompleteListener {
		/**
		 * 完成网页加载后执行操作
		 */
		public abstract void onPageComplete();
	}

	@TargetApi(9)
	final class OverScrollWebView extends WebView {

		/**
		 * Passed unchanged to OverscrollHelper on every over-scroll.
		 */
		static final int SPRING_COUNT = 2;
		static final float SPRING_FACTOR = 1.5f;

		public OverScrollWebView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
				boolean isTouchEvent) {
			// The WebView's own handling runs first and its result is returned unchanged; the
			// helper call is only added on top.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScroll(PullToRefreshWebView.this, deltaX, scrollX, deltaY, scrollY, getScrollOverflow(), SPRING_COUNT, SPRING_FACTOR, isTouchEvent);
			return returnValue;
		}

		private int getScrollOverflow() {
			float exactContentHeight = refreshableView.getContentHeight();
			float currentContentHeight = FloatMath.floor(exactContentHeight * refreshableView.getScale());
			// Overflow is the scaled content height minus the inner height (height without
			// vertical padding), clamped at 0; for example 1500 - (800 - 0 - 0) = 700, and shorter
			// content gives 0.
			return (int) Math.max(0, currentContentHeight - (getHeight() - getPaddingBottom() - getPaddingTop()));
		}
	}
}
