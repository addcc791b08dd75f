package com.zalremex.ui.note.otherfee;

import android.view.View;

/**
 * Connects the title bar's save button to the add fragment: it collects the form, then passes the
 * result, which may be null, to saveFee.
 */
class SaveClickListener implements View.OnClickListener {
	final OtherFeeAddFragment fragment;
	
	SaveClickListener(OtherFeeAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.saveFee(fragment.collectFormData());
	}
}
