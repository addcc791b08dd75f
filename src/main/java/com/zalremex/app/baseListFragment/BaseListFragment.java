/*
 * Base fragment that shows items in a pull-to-refresh PLA list, built like the grid base.
 * onCreateView inflates the layout and wires a ListRefreshListener, whose pull-down calls
 * loadData. It then builds a BaseListAdapter over the list, with this fragment as its item
 * listener. It also manages paging footer views, which setItems and resetAdapter remove.
 * releaseViews nulls the adapter, the list and the footers, after which the null-checked helpers
 * do nothing, while hideDivider and showLastPage use their views unchecked.
 */
package com.zalremex.app.baseListFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.app.baseGridFragment.BaseListAdapter;
import com.zalremex.app.baseGridFragment.BaseListAdapter.ItemEventListener;
import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.basedata.BaseListItem;
import com.zalremex.view.listview.MyPLA_ListView;
import com.zalremex.view.pullrefresh.PullToRefreshPLA_ListView;
import com.zalremex.youhao.R;

import java.util.ArrayList;

/**
 * <p>Description: 基于PullToRefreshPLA_ListView的列表fragment基类</p>
 */
abstract class BaseListFragment extends BaseFragment implements ItemEventListener{
    protected BaseListAdapter adapter;
    /**
     * 如果没有数据渲染 允许设置为 {@link View#GONE}
     */
    private PullToRefreshPLA_ListView pullList;
    private ViewGroup rootView;
    /**
     * The parent given to onCreateView, or the root itself when that parent is null.
     */
    private ViewGroup container;

    public final String tag = "com.module.baseListFragment.BaseListFragment";
    private MyPLA_ListView listView;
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
                R.layout.plabaselist_fragment, container, false);

        // save the container
        this.container = container != null ? container : rootView;

        pullList = (PullToRefreshPLA_ListView) rootView
                .findViewById(R.id.pull_refresh_list);
        pullList.setOnRefreshListener(new ListRefreshListener(this));
        // Inflated with no parent, so they get layout params only once added as footers.
        noMoreFooter = inflater.inflate(R.layout.baselist_load_no_more, null);
        loadingFooter = inflater.inflate(R.layout.base_footer_load_loading_process, null);

        initAdapter();

        return rootView;
    }
    /**
     * Fragment 必定返回一个view
     */
    public View getRootView(){
        return rootView;
    }

    public PullToRefreshPLA_ListView getPullList() {
        return pullList;
    }

    private void initAdapter() {
        listView = pullList.getRefreshableView();
        // The adapter casts this list's context to MonitoredActivity and the list itself to
        // ViewGroup, so both must hold.
        adapter = new BaseListAdapter(listView, this);
        listView.setAdapter(adapter);
        listView.setClickable(true);
    }


    public void hideDivider(){
        listView.setDivider(null);
    }

    public MyPLA_ListView getListView(){
        return this.listView;
    }



    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    public void showLastPage(){
        getMyActivity().showTip(R.string.content_lastpage);
        // Posting runs stopRefreshing later on the pull list's queue, after the tip is shown.
        this.pullList.post(new RefreshDoneTask(this));
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    public abstract void loadData();

    public abstract boolean hasMore();

    public abstract BaseListItemHolder createItemHolder();
    /**
     * Removes both footers first so the loading footer is never added twice, then tells the
     * adapter its data changed. Does nothing once the list or the footer has been released.
     */
    private void addLoadingFooter(){
        if(listView!=null && loadingFooter!=null){
            this.removeFooters();
            listView.setFooterDividersEnabled(true);
            listView.addFooterView(loadingFooter);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 将分页footer都移除。
     */
    public void removeFooters(){
        // Any exception from these calls is swallowed, so removing a footer that was never added,
        // or a null one, does not reach the caller.
        if(listView != null){
            try{
                listView.setFooterDividersEnabled(true);
                listView.setHeaderDividersEnabled(true);
                listView.removeFooterView(noMoreFooter);
                listView.removeFooterView(loadingFooter);
            }catch(Exception e){}
        }
    }

    /**
     * 重置adapter
     */
    public void resetAdapter(){
        this.removeFooters();
        if(listView!=null && adapter != null){
            listView.setAdapter(adapter);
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
        if(pullList != null){
            pullList.onRefreshComplete();
        }
    }

    public void hidePullList(){
        if(pullList != null){
            pullList.setVisibility(View.GONE);
        }
    }
    /**
     * Identity match, first hit wins: in [a, b, c], b gives 1, while an equal copy, a null item or
     * a missing list gives -1.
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
     * Same guards as the grid base: false with no change when the adapter, the list or pullList is
     * null. It also drops the paging footers before ending the refresh indicator.
     */
    public <T extends BaseListItem> boolean setItems(ArrayList<T> items) {
        if (this.adapter != null && items!=null
                && pullList != null) {

            //防止先前页面被隐藏
            pullList.setVisibility(View.VISIBLE);

            // set items
            this.adapter.setItems(items);

            removeFooters();

            stopRefreshing();
            return true;
        }
        return false;
    }

    protected boolean hasItems() {
        return adapter != null && adapter.items != null && adapter.items.size() > 0;
    }

    /**
     * Empties the root through getView, nulls the pull list, and gives the adapter a null list so
     * it reports zero items. Then it recycles and detaches the list view; the footers are dropped
     * last.
     */
    @Override
    public void releaseViews() {
        clearContainer();

        this.pullList = null;

        if (this.adapter != null) {
            this.adapter.setItems((ArrayList<BaseListItem>)null);
            this.adapter = null;
        }
        releaseListView();
        noMoreFooter = null;
        loadingFooter = null;
    }

    private void releaseListView(){
        if(this.listView != null){
            listView.recycleChildViews();
            // Emptying the parent also removes any sibling views of the list.
            ViewGroup parent = (ViewGroup) listView.getParent();
            if(parent!=null)
                parent.removeAllViews();
            this.listView = null;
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
