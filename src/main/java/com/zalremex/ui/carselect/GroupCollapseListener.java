/*
 * Clears the owner's childCountKnown flag whenever any group collapses. ScrollListener then stops
 * shifting positions for an expanded group's children.
 */
package com.zalremex.ui.carselect;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final CarSeriesFragment owner;

	GroupCollapseListener(CarSeriesFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		owner.childCountKnown = false;
	}
}
