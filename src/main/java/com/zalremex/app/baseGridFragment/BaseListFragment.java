/*
 * Base fragment that hosts a pull-to-refresh list. onCreateView inflates the layout, hooks a
 * ListRefreshListener and binds a BaseListAdapter, passing this fragment as the adapter's item
 * event listener. setItems shows the list, hands the items to the adapter, removes the footers and
 * ends any running refresh. Subclasses supply onRefresh, canLoadMore, createItemHolder and
 * showEmpty. releaseViews tears the views down and nulls the refresh layout, adapter, list and
 * footers; after that, the methods that check for null do nothing.
 */
package com.zalremex.app.baseGridFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.BaseListItem;
import com.zalremex.view.listview.MyListView;
import com.zalremex.view.pullrefresh.PullToRefreshBase;
import com.zalremex.view.pullrefresh.PullToRefreshListView;
import com.zalremex.youhao.R;

import java.util.ArrayList;

/**
 * fragment为ListView时的基类<br>
 * ListView的上拉和下拉有子类实现
 * <p>
 * 必须调用{@link #notifyDataChanged() } , {@link #setItems(ArrayList)} 才会刷新<br>
 * 
 */
public abstract class BaseListFragment extends BaseFragment implements BaseListAdapter.ItemEventListener {
	public final String tag = "com.module.baseListFragment.BaseListFragment";
	private ViewGroup contentContainer;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public View getContentContainer() {
		return contentContainer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.baselist_fragment, container, false);
		// When no container is given, the fragment's own root stands in as the content container.
		contentContainer = container == null ? rootView : container;
		refreshLayout = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// 上下拉监听
		refreshLayout.setOnRefreshListener(new ListRefreshListener(BaseListFragment.this));
		// Footers are inflated without a parent; removeFooters takes them off the list if they
		// were added.
		noMoreFooter = inflater.inflate(R.layout.baselist_load_no_more, null);
		loadingFooter = inflater.inflate(R.layout.base_footer_load_loading_process, null);
		// listview
		initListView();

		return rootView;
	}

	private ViewGroup rootView;

	@Override
	public void onItemClick(View parent, View itemView, int position, long id) {
	}

	@Override
	public void onItemLongClick(View parent, View itemView, int position, long id) {
	}

	public View getRootView() {
		return rootView;
	}

	/** 上拉框引用 */
	private PullToRefreshListView refreshLayout;
	protected BaseListAdapter adapter;

	private MyListView listView;

	public void disableRefresh() {
		// These need refreshLayout, so call them only between onCreateView and releaseViews.
		refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	public void enableRefresh() {
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	protected void initListView() {
		// 取得listview
		listView = refreshLayout.getRefreshableView();
		adapter = new BaseListAdapter(listView, this);
		listView.setAdapter(adapter);
		listView.setClickable(true);

	}

	public void removeDivider() {
		listView.setDivider(null);
	}

	public MyListView getListView() {
		return listView;
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
	}

	public abstract void onRefresh();

	private View noMoreFooter;
	private View loadingFooter;

	public abstract boolean canLoadMore();

	/**
	 * 显示到最后一页
	 */
	public void showLastPage() {
		getMyActivity().showToast(R.string.content_lastpage);
		// Posting lets the current UI message finish before the refresh is ended, rather than
		// ending it inside this call.
		refreshLayout.post(new RefreshCompleteTask(this));
	}

	public void refreshDelayed() {
		// Ends the refresh after 800 ms; if releaseViews has nulled refreshLayout by then,
		// completeRefresh does nothing.
		refreshLayout.postDelayed(new RefreshCompleteDelayedTask(this), 800);
	}

	public void removeFooters() {
		if (listView == null) {
			return;
		}
		// Any exception from the list view is swallowed here, and the remaining steps in the block
		// are skipped.
		try {
			listView.setFooterDividersEnabled(true);
			listView.setHeaderDividersEnabled(true);
			listView.removeFooterView(noMoreFooter);
			listView.removeFooterView(loadingFooter);
		} catch (Exception e) {
		}
	}

	public void resetAdapter() {
		removeFooters();
		if (listView != null && adapter != null) {
			listView.setAdapter(adapter);
		}
	}

	public void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void removeItemAt(int index) {
		if (adapter != null) {
			adapter.refreshItem(index);
		}
	}

	public void removeItem(BaseListItem item) {
		if (adapter != null) {
			// The position is found by identity, so an item that is not in the list (-1) is
			// ignored.
			int indexOf = indexOf(item);
			if (indexOf >= 0) {
				adapter.refreshItem(indexOf);
			}
		}
	}

	public void completeRefresh() {
		if (refreshLayout != null) {
			refreshLayout.onRefreshComplete();
		}
	}

	public void hideRefreshLayout() {
		if (refreshLayout != null) {
			refreshLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Matches by identity (==), not equals. Returns -1 when item, adapter or list is null, and also
	 * when nothing matches.
	 */
	public int indexOf(BaseListItem item) {
		if (item == null || adapter == null || adapter.items == null) {
			return -1;
		} else {
			int size = adapter.items.size();
			for (int i = 0; i < size; i++) {
				if (item == adapter.items.get(i)) {
					return i;
				}
			}
			return -1;
		}
	}

	public <T extends BaseListItem> boolean setItems(ArrayList<T> items) {
		// All three must exist, or nothing changes and false is returned. A non-null empty list is
		// still applied and returns true.
		if (adapter != null && items != null && refreshLayout != null) {
			// 当数据绑定的时候就显示listview
			refreshLayout.setVisibility(View.VISIBLE);
			adapter.setItems(items);
			removeFooters();
			completeRefresh();
			return true;
		}
		return false;
	}

	public <T extends BaseListItem> T getItemAt(int position) {
		// The cast is unchecked, so a wrong T fails with ClassCastException where the caller
		// assigns the result.
		return (T) (adapter == null ? null : adapter.getItemAt(position));
	}

	@Override
	public abstract BaseListItemHolder createItemHolder();

	public <T extends BaseListItem> void removeAndCheckEmpty(T item) {
		if (adapter != null && adapter.items != null) {
			adapter.items.remove(item);
			// Emptying the list hands over to showEmpty instead of notifying the adapter. For
			// example, removing the only item leaves size 0 and calls showEmpty.
			if (adapter.items.size() < 1) {
				showEmpty();
			} else {
				notifyDataChanged();
			}
		}
	}

	protected abstract void showEmpty();

	protected boolean hasData() {
		return adapter != null && adapter.items != null && adapter.items.size() > 0;
	}

	protected int getItemCount() {
		// 0 when there is no adapter or no item list.
		return adapter == null || adapter.items == null ? 0 : adapter.items.size();
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public void releaseViews() {
		// Order: empty the fragment's root view, drop the refresh layout, clear then drop the
		// adapter, recycle the list's rows and empty its parent, then drop the footers. The
		// helpers called here are this class's private methods, so a subclass method with the same
		// name does not replace them.
		clearContainer();
		refreshLayout = null;
		if (adapter != null) {
			adapter.setItems((ArrayList) null);
			adapter = null;
		}
		releaseListView();
		noMoreFooter = null;
		loadingFooter = null;
	}

	private void releaseListView() {
		if (listView != null) {
			listView.recycleChildViews();
			ViewGroup tags = (ViewGroup) listView.getParent();
			if (tags != null) {
				tags.removeAllViews();
			}
			listView = null;
		}
	}

	private void clearContainer() {
		ViewGroup con = (ViewGroup) getView();
		if (con != null) {
			con.removeAllViews();
		}
	}

}
