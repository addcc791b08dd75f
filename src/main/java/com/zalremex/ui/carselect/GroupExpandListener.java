package com.zalremex.ui.carselect;

import android.widget.ExpandableListView;

import com.zalremex.basedata.series.SeriesItem;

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

        if (((SeriesItem) fragment.seriesData.items.get(groupPosition)).models == null
                || ((SeriesItem) fragment.seriesData.items.get(groupPosition)).models.items == null)
        {

        }
        else
        {
            fragment.expandedChildCount = ((SeriesItem) fragment.seriesData.items.get(groupPosition)).models.items.size();
            fragment.childCountKnown = true;
        }

    }
}
