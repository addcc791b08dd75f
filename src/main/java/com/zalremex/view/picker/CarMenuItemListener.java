/*
 * Builds the car menu's row holders and routes row clicks. The last row asks the callback to
 * manage cars, any other row reports its car, and every click dismisses the menu, even without a
 * callback.
 */
package com.zalremex.view.picker;

import android.view.View;

import com.zalremex.app.baseGridFragment.BaseListAdapter;
import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.basedata.mycar.CarBean;

class CarMenuItemListener implements BaseListAdapter.ItemEventListener {

	final CarMenuPopWindow	menu;

	CarMenuItemListener(CarMenuPopWindow menu) {
		this.menu = menu;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public BaseListItemHolder createItemHolder() {
		return menu.new CarItemHolder();
	}

	@Override
	public void onItemClick(View view, View row, int colId, long rowId) {
		if (menu.callback != null) {
			// colId is the row position. With three cars the count is four, so position 3 is the
			// appended manage row.
			if (colId == menu.adapter.getCount() - 1) {
				menu.callback.onManageCars();
			} else {
				menu.callback.onCarSelected((CarBean) menu.adapter.getItemAt(colId));
			}
		}
		menu.dismiss();
	}

	@Override
	public void onItemLongClick(View view, View row, int colId, long rowId) {

	}
}
