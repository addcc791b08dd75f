/*
 * Maps taps on CarHelpFragment's tabs to showTab indexes by view identity: shigu 0, lipei 1,
 * jiuyuan 2, and any other view, here the baoxian tab, 3.
 */
package com.zalremex.ui.carhelp;

import android.view.View;

class HelpTabClickListener implements View.OnClickListener {
	final CarHelpFragment owner;
	final View shiguTab;
	final View lipeiTab;
	final View jiuyuanTab;

	HelpTabClickListener(CarHelpFragment owner, View shiguTab, View lipeiTab, View jiuyuanTab) {
		this.owner = owner;
		this.shiguTab = shiguTab;
		this.lipeiTab = lipeiTab;
		this.jiuyuanTab = jiuyuanTab;
	}

	@Override
	public void onClick(View v) {
		if (v == shiguTab) {
			owner.showTab(0);

		} else if (v == lipeiTab) {
			owner.showTab(1);

		} else if (v == jiuyuanTab) {
			owner.showTab(2);

		} else {
			owner.showTab(3);
		}
	}
}
