/*
 * Records which group opened and, when that series has models, stores their count and sets
 * childCountKnown true; without models the previous count and flag stay. Does nothing until series
 * data exists.
 */
package com.zalremex.ui.carselect;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final CarSeriesFragment fragment;
	GroupExpandListener(CarSeriesFragment context) {
		fragment = context;
	}
	@Override
	public void onGroupExpand(int groupPosition)
    {
        if (fragment.seriesData == null || fragment.seriesData.items == null)
        {
            return;
        }
        fragment.lastExpandedGroup = groupPosition;

        if (fragment.seriesData.items.get(groupPosition).models == null
                || fragment.seriesData.items.get(groupPosition).models.items == null)
        {

        }
        else
        {
            fragment.expandedChildCount = fragment.seriesData.items.get(groupPosition).models.items.size();
            fragment.childCountKnown = true;
        }

    }
}
