/*
 * Adds loading and error state views to the list fragment and switches between them and the list.
 * onCreateView inserts both views at the front of the root. showLoading shows the spinner and
 * hides the list. showError either reports through the activity or, with no items, swaps the list
 * for the error view with a retry tap; a successful setItems hides both state views.
 */
package com.zalremex.app.baseListFragment;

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

/**
 * <p>Description: 默认采用 PLA_ListView</p>
 */
public abstract class FmBaseListFragment extends BaseListFragment {
    private View loadingView;
    private View errorView;

    private MyFragmentActivity activity;
    public final String tag2 = "com.module.baseListFragment.FmBaseListFragment";


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null until this runs; showNoContent checks it, but showError with items present does
        // not.
        this.activity = getMyActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView  = (ViewGroup) super.onCreateView(inflater, container,
                savedInstanceState);

        loadingView = inflater.inflate(R.layout.load_onlyprocess, rootView, false);
        errorView = inflater.inflate(R.layout.load_error, rootView, false);
        // Inserted ahead of the layout's own children, at positions 0 and 1.
        rootView.addView(loadingView,0);
        rootView.addView(errorView,1);
        return rootView;
    }

    @Override
    public <T extends BaseListItem> boolean setItems(ArrayList<T> items) {
        // Returns whether the base call accepts the items. State views are hidden only when
        // it accepts them.
        boolean applied = super.setItems(items);
        if (applied) {
            hideStateViews();
        }
        return applied;
    }


    protected void hideStateViews() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 将列表及其上两层父容器设为透明，背景设置在第三层父容器上
     */
    public void setBackgroundColor(int color) {
        // color goes to setBackgroundResource, so it must be a resource id; each getParent cast
        // assumes that level exists and is a View.
        View parent1 = ((View)this.getListView()
                .getParent());
        parent1.setBackgroundResource(android.R.color.transparent);
        this.getListView().setBackgroundResource(android.R.color.transparent);
        View parent3 = (View)parent1.getParent();

        parent3.setBackgroundResource(android.R.color.transparent);
        View container = (View)parent3.getParent();

        container.setBackgroundResource(color);
    }

    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        hidePullList();

    }


    protected void showNoContent() {
        if (activity != null)
            showError(activity.getString(R.string.content_no_content));
    }

    public void showError(String msg){
        if (hasItems()){
            activity.showMessage(msg);
        }else {
            super.hidePullList();

            loadingView.setVisibility(View.GONE);

            errorView.setVisibility(View.VISIBLE);
            TextView errorText = (TextView)errorView.findViewById(R.id.error_loading_text);
            // An empty message keeps the error text the layout already holds.
            if(!TextUtils.isEmpty(msg)){
                errorText.setText(msg);
            }
            // A fresh listener on each call: a tap calls loadData but leaves the error view shown
            // until showLoading or a successful setItems hides it.
            errorView.setOnClickListener(new RetryClickListener(this));
        }
    }
}
