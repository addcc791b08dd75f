/*
 * Keeps the floating tabText showing the brand of the series group at the top of the list while it
 * scrolls. It maps the list's flat first visible position back to an index into seriesData.items.
 */
package com.zalremex.ui.carselect;

import android.view.View;
import android.widget.AbsListView;

import com.zalremex.basedata.series.SeriesItem;

class ScrollListener implements AbsListView.OnScrollListener {
	final CarSeriesFragment owner;

	ScrollListener(CarSeriesFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// A negative position hides the label.
		if (firstVisibleItem < 0) {
			owner.tabText.setVisibility(View.GONE);
		} else if (owner.seriesData != null && owner.seriesData.items != null) {
			if (owner.childCountKnown) {
				// Flat positions include the expanded group's child rows. Take lastExpandedGroup 2
				// with 4 children: flat 3–5 map to group 2 here, flat 6 becomes 6−4=2, and flat 7
				// becomes 3.
				if (firstVisibleItem > owner.lastExpandedGroup
						&& firstVisibleItem < owner.lastExpandedGroup
								+ owner.expandedChildCount) {
					firstVisibleItem = owner.lastExpandedGroup;
				} else if (firstVisibleItem >= owner.lastExpandedGroup
						+ owner.expandedChildCount) {
					// 折叠去掉所有的childItem了
					firstVisibleItem -= owner.expandedChildCount;
				}
			}

			// If the mapped index lies past the last group, the label is left unchanged.
			if (owner.seriesData.items.size() >= firstVisibleItem + 1) {
				SeriesItem item = owner.seriesData.items.get(firstVisibleItem);
				if (item != null) {
					owner.tabText.setVisibility(View.VISIBLE);
					owner.tabText.setText(item.brandName);
				}
			}
		}
	}
}
