/*
 * Dismisses the owning GridPopupWindow on click; it is attached to the popup's complete button.
 */
package com.zalremex.view.picker;

import android.view.View;

class GridCloseListener implements View.OnClickListener {
	
	final GridPopupWindow popup;
	
	GridCloseListener(GridPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
