/*
 * Removes its own project row from the form's project container when that row's minus button is
 * clicked, so collectProjects no longer reads it.
 */
package com.zalremex.ui.note.upkeep;

import android.view.View;

class RemoveProjectClickListener implements View.OnClickListener {
	final UpkeepFormFragment fragment;
	final View row;
	RemoveProjectClickListener(UpkeepFormFragment fragment, View row) {
		this.fragment = fragment;
		this.row = row;
	}
	@Override
	public void onClick(View v) {
		fragment.projectGroup.removeView(row);
		fragment.projectGroup.requestLayout();
	}
}
