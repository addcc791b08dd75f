/*
 * Writes the plate prefix picked in the popup into the fragment's city field, skipping it while
 * that field is not yet bound.
 */
package com.zalremex.ui.carbarn;

import com.zalremex.view.picker.GridPopupWindow;

class CarNoPickedListener implements GridPopupWindow.GridItemSelectListener<String> {
    final AddCarFragment owner;

    CarNoPickedListener(AddCarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, String item) {
        if (this.owner.cityText != null) {
            this.owner.cityText.setText(item);
        }

    }
}
