package com.zalremex.app.baseGridFragment;

import android.view.View;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.view.listview.ListViewUtil;

public abstract class BaseListItemHolder<T extends BaseListItem> extends ListViewUtil.ItemHolder {
	public final String tag = "com.module.baseListFragment.BaseListItmeHolder";

	/**
	 * T fixes the item type bindView receives, so subclasses bind without casting.
	 */
	public abstract void bindView(T item, int position, View itemView);

	/** Called by the adapter with the row's item, which is a T. */
	@SuppressWarnings("unchecked")
	public void bindItem(BaseListItem item, int position, View itemView) {
		bindView((T) item, position, itemView);
	}

}
