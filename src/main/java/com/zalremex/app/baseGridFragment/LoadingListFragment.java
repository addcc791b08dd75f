/*
 * Adds loading and error status views on top of BaseListFragment's list, inserting them ahead of
 * the list layout in onCreateView. showLoading hides the list. setItems makes the list visible
 * again and hides both status views once items are applied. showMessage shows the error view with
 * a retry that calls onRefresh, or a toast when items already exist.
 */
package com.zalremex.app.baseGridFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.youhao.R;

import java.util.ArrayList;

/**
 * 子类实现以下方法
 * 
 * public abstract void onRefresh();
 * 
 * public abstract boolean canLoadMore();
 * 
 * public abstract BaseListItemHolder createItemHolder();
 * 
 */
public abstract class LoadingListFragment extends BaseListFragment {
	public final String tag4 = "com.module.baseListFragment.FmBaseListFragment";
	private View loadingView;
	private View errorView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup viewGroup = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		loadingView = inflater.inflate(R.layout.load_onlyprocess, viewGroup, false);
		errorView = inflater.inflate(R.layout.load_error, viewGroup, false);
		viewGroup.addView(loadingView, 0);
		viewGroup.addView(errorView, 1);
		return viewGroup;
	}

	@Override
	public <T extends BaseListItem> boolean setItems(ArrayList<T> items) {
		// Returns whether the base class applied the items. Status views are
		// hidden only when the items were applied.
		boolean applied = super.setItems(items);
		if (applied) {
			hideStatusViews();
		}
		return applied;
	}

	/**
	 * 清空数据并隐藏加载和错误视图
	 */
	public void clearItems() {
		// Without an adapter, for example after releaseViews, nothing changes and the status views
		// keep their state.
		if (adapter != null) {
			adapter.setItems((ArrayList) null);
			hideStatusViews();
		}
	}

	public void hideStatusViews() {
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	// results arrived: the loading and error views go
	public void releaseListView() {
		// BaseListFragment's releaseListView is private, so releaseViews never calls this one; the
		// same holds for clearContainer below.
		hideStatusViews();
	}

	// no data yet: the loading view stands in for the list
	public void clearContainer() {
		showLoading();
	}

	public void startRefresh() {
		// Loading is shown first, so the list is already hidden while onRefresh runs.
		showLoading();
		onRefresh();
	}

	public void setBackgroundRes(int resId) {
		// Same three-level parent walk as the grid fragment: the list must sit at least three
		// parents deep.
		View viewConstainer = (View) getListView().getParent();
		viewConstainer.setBackgroundResource(android.R.color.transparent);
		getListView().setBackgroundResource(android.R.color.transparent);
		View tag = (View) viewConstainer.getParent();
		tag.setBackgroundResource(android.R.color.transparent);
		View tag2 = (View) tag.getParent();
		tag2.setBackgroundResource(resId);
	}

	protected void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		hideRefreshLayout();
	}

	@Override
	protected void showEmpty() {
		if (activity != null) {
			showMessage(activity.getString(R.string.content_no_content));
		}
	}

	public void showMessage(String msg) {
		if (hasData()) {
			activity.showToast(msg);
		} else {
			super.hideRefreshLayout();
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			TextView error_txt = (TextView) errorView.findViewById(R.id.error_loading_text);
			if (!TextUtils.isEmpty(msg)) {
				// An empty or null msg keeps the error layout's own text.
				error_txt.setText(msg);
			}
			errorView.setOnClickListener(new ListErrorRetryListener(this));
		}
	}

}
