/*
 * Keeps at most one series group open. A click opens the group when none is open, or closes it
 * when it is the open one. Otherwise it closes the old group and opens the new one. Example: with
 * group 2 open, clicking 5 collapses 2, expands 5 and sets expandedGroup to 5.
 */
package com.zalremex.ui.carselect;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final CarSeriesFragment fragment;
	GroupClickListener(CarSeriesFragment context) {
		fragment = context;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        if (fragment.expandedGroup == -1)
        {
            fragment.listView.expandGroup(groupPosition);
            fragment.expandedGroup = groupPosition;
        }
        else if (fragment.expandedGroup == groupPosition)
        {// click the same
         // group
            fragment.listView.collapseGroup(fragment.expandedGroup);
            fragment.expandedGroup = -1;
        }
        else if (fragment.expandedGroup != groupPosition)
        {// close the old group and open the current one
            fragment.listView.collapseGroup(fragment.expandedGroup);
            fragment.listView.expandGroup(groupPosition);
            fragment.expandedGroup = groupPosition;
        }
        // Returning true marks the click as handled, so the list does not toggle the group itself
        // as well.
        return true;
    }
}
