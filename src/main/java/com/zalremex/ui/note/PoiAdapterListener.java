/*
 * Supplies the POI list adapter with row holders built as the fragment's inner PoiViewHolder,
 * which binds each row and sets its click listener itself. The adapter's item click hooks are left
 * empty, and isCacheable reports false.
 */
package com.zalremex.ui.note;

import android.view.View;

import com.zalremex.app.baseGridFragment.BaseListAdapter;
import com.zalremex.app.baseGridFragment.BaseListItemHolder;

class PoiAdapterListener implements BaseListAdapter.ItemEventListener {

	final PoiMapFragment fragment;
	PoiAdapterListener(PoiMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View parent, View itemView, int position, long id) {
		
	}

	@Override
	public void onItemLongClick(View parent, View itemView, int position, long id) {
		
	}

	@Override
	public BaseListItemHolder createItemHolder() {
		// The qualified new is needed because PoiViewHolder is an inner class tied to a fragment
		// instance.
		return fragment.new PoiViewHolder();
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
	
}
