/*
 * Returns the trimmed search box text as the chosen address. setupHeader installs this as the
 * header's right-hand button.
 */
package com.zalremex.ui.note;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {

	final PoiMapFragment fragment;
	SearchButtonListener(PoiMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.searchEdit != null) {
			String result = fragment.searchEdit.getText().toString().trim();
			fragment.returnAddress(result);
		}
	}
	
}
