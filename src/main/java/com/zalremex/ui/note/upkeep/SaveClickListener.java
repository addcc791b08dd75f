/*
 * Save action: builds fee data from the form and passes it to saveFee, which does nothing when
 * validation returned null.
 */
package com.zalremex.ui.note.upkeep;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final UpkeepAddFragment fragment;
	SaveClickListener(UpkeepAddFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.saveFee(fragment.buildFeeData());
	}
}
