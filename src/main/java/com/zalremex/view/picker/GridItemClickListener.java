/*
 * Looks up the tapped position directly in the popup's items array and reports it to the listener,
 * if one is set, then always dismisses the popup.
 */
package com.zalremex.view.picker;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final GridPopupWindow popup;
	
	GridItemClickListener(GridPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(popup.listener != null) {
			Object item = popup.items[position];
			popup.listener.onItemSelected(position, item);
		}
		popup.dismiss();
	}
}
