/*
 * Base fragment wrapping a pull-to-refresh scroll view with loading and error status views.
 * onCreateView inflates the layout, inserts the two status views and wires a
 * ScrollRefreshListener. showLoading, showContent and showMessage switch between the three states.
 * showMessage becomes a toast once hasData is true. A pull, a tap on the error view and a state
 * restore all lead to onRefresh.
 */
package com.zalremex.app.baseGridFragment;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.view.pullrefresh.PullToRefreshBase;
import com.zalremex.view.pullrefresh.PullToRefreshScrollView;
import com.zalremex.youhao.R;

/**
 * 子类实现以下方法 <br>
 *            onRefresh() <br>
 *           hasData() <br>
 */
public abstract class BaseScrollViewFragment extends BaseFragment {
	public final String tag = "com.module.baseListFragment.FmBaseScrooViewFragment";
	private ViewGroup scrollContainer;
	protected MyFragmentActivity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getMyActivity();
	}

	/** 上拉框引用 */
	private PullToRefreshScrollView refreshScrollView;
	private View loadingView;
	private View errorView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scrollContainer = (ViewGroup) inflater.inflate(R.layout.basescrollview_layout, container, false);
		loadingView = inflater.inflate(R.layout.load_onlyprocess, scrollContainer, false);
		errorView = inflater.inflate(R.layout.load_error, scrollContainer, false);
		scrollContainer.addView(loadingView, 0);
		scrollContainer.addView(errorView, 1);
		// This must follow the inflate above, since initScrollView looks up the refresh view
		// inside scrollContainer.
		initScrollView();
		return scrollContainer;
	}

	public ViewGroup getScrollContainer() {
		return scrollContainer;
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// Restoring state starts a fresh load instead of reusing saved content.
		onRefresh();
	}

	public PullToRefreshScrollView getRefreshScrollView() {
		return refreshScrollView;
	}

	private void initScrollView() {
		refreshScrollView = (PullToRefreshScrollView) scrollContainer.findViewById(R.id.pull_refresh_scrollview);
		// 上下拉刷新监听
		refreshScrollView.setOnRefreshListener(new ScrollRefreshListener(BaseScrollViewFragment.this));
	}

	public void disableRefresh() {
		refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	protected void completeRefresh() {
		if (refreshScrollView != null) {
			refreshScrollView.onRefreshComplete();
		}
	}

	protected void showContent() {
		// refreshScrollView is used without a check, so onCreateView must have run.
		refreshScrollView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	private void hideScrollView() {
		if (refreshScrollView != null) {
			refreshScrollView.setVisibility(View.GONE);
		}
	}

	protected abstract void onRefresh();

	protected abstract boolean hasData();

	public void setBackgroundRes(int resId) {
		this.scrollContainer.setBackgroundResource(android.R.color.transparent);
		refreshScrollView.setBackgroundResource(android.R.color.transparent);
		// The container ends with resId and the scroll view stays transparent, so the container's
		// background shows through.
		this.scrollContainer.setBackgroundResource(resId);
	}

	protected void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		hideScrollView();
	}

	protected void showNoContent() {
		if (activity != null) {
			showMessage(activity.getString(R.string.content_no_content));
		}
	}

	public void showMessage(String msg) {
		if (hasData()) {
			// activity is filled in onActivityCreated; this branch needs that to have run.
			activity.showToast(msg);
		} else {
			hideScrollView();
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			TextView error_txt = (TextView) errorView.findViewById(R.id.error_loading_text);
			// An empty or null msg keeps the error layout's own text.
			if (!TextUtils.isEmpty(msg)) {
				error_txt.setText(msg);
			}
			errorView.setOnClickListener(new ScrollErrorRetryListener(this));
		}
	}

}
