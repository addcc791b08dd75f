/*
 * Base fragment that shows items in a pull-to-refresh grid. onCreateView inflates the layout and
 * wires a GridRefreshListener, whose pull-down calls loadData. It then builds a BaseListAdapter
 * over the grid, with this fragment as its item listener. Subclasses supply loadData, hasMore and
 * createItemHolder, and push their results through setItems. releaseViews nulls the adapter and
 * the grid, after which the null-checked helpers do nothing, while disablePull,
 * enablePullFromStart and showLastPage use pullGrid unchecked.
 */
package com.zalremex.app.baseGridFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.app.baseGridFragment.BaseListAdapter.ItemEventListener;
import com.zalremex.basedata.BaseListItem;
import com.zalremex.view.listview.MyGridView;
import com.zalremex.view.pullrefresh.PullToRefreshAdapterViewBase;
import com.zalremex.view.pullrefresh.PullToRefreshBase;
import com.zalremex.view.pullrefresh.PullToRefreshGridView;
import com.zalremex.youhao.R;

import java.util.ArrayList;

/**
 * <p>Description: 基于PullToRefreshGridView的网格fragment基类</p>
 */
abstract class BaseGridFragment extends BaseFragment implements ItemEventListener{
    /**
     * Built in onCreateView and set to null by releaseViews; its items field holds the very list
     * passed to setItems, not a copy.
     */
    protected BaseListAdapter adapter;
    /**
     * 如果没有数据渲染 允许设置为 {@link View#GONE}
     */
    private PullToRefreshGridView pullGrid;
    private ViewGroup rootView;
    /**
     * The parent given to onCreateView, or the root view itself when that parent is null, so after
     * onCreateView this is never null.
     */
    private ViewGroup container;

    public final String tag = "com.module.baseListFragment.BaseListFragment";
    private MyGridView gridView;
    private View noMoreFooter;
    private View loadingFooter;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public View getContainer() {
        return container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.base_gridview_fragment, container, false);

        // save the container
        this.container = container != null ? container : rootView;

        pullGrid = (PullToRefreshGridView) rootView
                .findViewById(R.id.pull_refresh_gridlist);
        pullGrid.setOnRefreshListener(new GridRefreshListener(this));
        noMoreFooter = inflater.inflate(R.layout.baselist_load_no_more, null);
        loadingFooter = inflater.inflate(R.layout.base_footer_load_loading_process, null);

        initAdapter();

        return rootView;
    }
    @Override
    public void onItemLongClick(View parent, View view, int position, long id) {

    }
    /**
     * Fragment 必定返回一个view
     */
    public View getRootView(){
        return rootView;
    }

    public void disablePull(){
        pullGrid.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    public void enablePullFromStart(){
        pullGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
    public PullToRefreshAdapterViewBase getPullView() {
        return pullGrid;
    }

    private void initAdapter() {
        gridView = pullGrid.getRefreshableView();
        // The grid serves as the adapter's scroll-end source and, through a cast, as its parent
        // view group. The adapter casts the grid's context to MonitoredActivity, so the grid must
        // live in such an activity.
        adapter = new BaseListAdapter(gridView, this);
        gridView.setAdapter(adapter);
        gridView.setClickable(true);
    }

    public MyGridView getGridView(){
        return this.gridView;
    }



    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    public void showLastPage(){
        getMyActivity().showTip(R.string.content_lastpage);
        // Posting defers stopRefreshing until the pull view's queue runs the task, after the tip
        // is shown and this call has returned.
        this.pullGrid.post(new GridRefreshDoneTask(this));
    }

    /**
     * With false, the adapter requests each image at full size through requestImage instead of the
     * 384 by 384 scaled request.
     */
    @Override
    public boolean isCacheable() {
        return false;
    }

    public abstract void loadData();

    public abstract boolean hasMore();

    public abstract BaseListItemHolder createItemHolder();
    /**
     * 重置adapter
     */
    public void resetAdapter(){
        if(gridView!=null && adapter != null){
            gridView.setAdapter(adapter);
        }
    }

    public void notifyAdapterChanged(){
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
    public void refreshItem(int index){
        if(adapter!=null)
            adapter.updateItem(index);
    }
    protected void stopRefreshing(){
        if(pullGrid != null){
            pullGrid.onRefreshComplete();
        }
    }

    public void hidePullView(){
        if(pullGrid != null){
            pullGrid.setVisibility(View.GONE);
        }
    }
    /**
     * Compares by identity, not equals, and returns the first match. For a list [a, b, c],
     * indexOf(b) gives 1, while an equal but distinct copy of b gives -1, as do a null item, no
     * adapter or no list.
     */
    public int indexOf(BaseListItem items){
        if(items != null && adapter != null && adapter.items != null){
            int size = adapter.items.size();
            for(int i=0;i<size;i++){
                final BaseListItem item = adapter.items.get(i);
                if(items == item)
                    return i;
            }
        }
        return -1;
    }

    /**
     * Returns false and changes nothing when the adapter, the list or pullGrid is null, for
     * example after releaseViews or when passed null.
     */
    public <T extends BaseListItem> boolean setItems(ArrayList<T> items) {
        if (this.adapter != null && items!=null
                && pullGrid != null) {

            //防止先前页面被隐藏
            pullGrid.setVisibility(View.VISIBLE);

            // set items
            this.adapter.setItems(items);


            stopRefreshing();
            return true;
        }
        return false;
    }

    protected boolean hasItems() {
        return adapter != null && adapter.items != null && adapter.items.size() > 0;
    }

    /**
     * Hands back the adapter's live list, cast through a raw type, so T goes unchecked and a wrong
     * element type fails only when an element is used; null when there is no adapter.
     */
    public <T extends BaseListItem> ArrayList<T> getItems() {
        return this.adapter == null ? null : (ArrayList<T>)(ArrayList) this.adapter.items;
    }

    /**
     * Empties the root through getView first, then gives the adapter a null list so it reports
     * zero items before it is dropped, then recycles and detaches the grid.
     */
    @Override
    public void releaseViews() {
        clearContainer();

        this.pullGrid = null;

        if (this.adapter != null) {
            this.adapter.setItems((ArrayList<BaseListItem>)null);
            this.adapter = null;
        }
        releaseGridView();
        noMoreFooter = null;
        loadingFooter = null;
    }

    private void releaseGridView(){
        if(this.gridView != null){
            gridView.recycleChildViews();
            // removeAllViews empties the whole parent, so any sibling views of the grid are
            // removed with it.
            ViewGroup parent = (ViewGroup) gridView.getParent();
            if(parent!=null)
                parent.removeAllViews();
            this.gridView = null;
        }
    }

    private void clearContainer() {
        ViewGroup container = (ViewGroup) getView();
        if (container != null) {
            // 防止容器中残留控件
            container.removeAllViews();
        }
    }

}
