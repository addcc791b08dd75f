/*
 * Adds loading and error status views to a grid fragment whose layout and adapter come from
 * BaseGridFragment. Both views are inserted in onCreateView and hidden once items are applied or
 * cleared. When there is nothing to show, showMessage swaps in the error view, and a tap on it
 * retries through loadData. When items already exist, the message becomes a toast instead.
 */
package com.zalremex.app.baseGridFragment;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public abstract class BaseGridViewFragment extends BaseGridFragment {
	public final String tag3 = "com.module.baseListFragment.FmBaseGridViewFragment";
	private View loadingView;
	private View errorView;
	private MyFragmentActivity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getMyActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup viewGroup = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		loadingView = inflater.inflate(R.layout.load_onlyprocess, viewGroup, false);
		errorView = inflater.inflate(R.layout.load_error, viewGroup, false);
		// Indexes 0 and 1 put the loading view, then the error view, ahead of the base layout's
		// own children.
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
			releaseGridView();
		}
		return applied;
	}

	/**
	 * 清空数据并隐藏加载和错误视图
	 */
	public void initAdapter() {
		adapter.setItems((ArrayList<? extends BaseListItem>) null);
		releaseGridView();
	}

	protected void releaseGridView() {
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	public void setBackgroundRes(int resId) {
		// Walks three parents up from the grid view. The parent and grandparent turn transparent
		// and the great-grandparent takes resId, so the grid must be nested at least that deep or
		// a null parent fails here.
		View viewConstainer = (View) getGridView().getParent();
		viewConstainer.setBackgroundResource(android.R.color.transparent);
		getGridView().setBackgroundResource(android.R.color.transparent);
		View tag = (View) viewConstainer.getParent();
		tag.setBackgroundResource(android.R.color.transparent);
		View tag2 = (View) tag.getParent();
		tag2.setBackgroundResource(resId);
	}

	protected void clearContainer() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		hidePullView();
	}

	protected void showNoContent() {
		if (activity != null) {
			showMessage(activity.getString(R.string.content_no_content));
		}
	}

	public void showMessage(String msg) {
		if (hasItems()) {
			// activity is filled in onActivityCreated, so this branch needs that to have run
			// first.
			activity.showToast(msg);
		} else {
			super.hidePullView();
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			TextView error_txt = (TextView) errorView.findViewById(R.id.error_loading_text);
			// An empty or null msg keeps whatever text the error layout already holds.
			if (!TextUtils.isEmpty(msg)) {
				error_txt.setText(msg);
			}
			errorView.setOnClickListener(new GridErrorRetryListener(this));
		}
	}
}
