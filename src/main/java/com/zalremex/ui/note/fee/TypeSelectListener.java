/*
 * Shows the type chosen on the wheel in the info label; collectForm later reads that label as the
 * record's duty.
 */
package com.zalremex.ui.note.fee;

import com.zalremex.view.picker.WheelPopupWindow;

class TypeSelectListener implements WheelPopupWindow.WheelItemSelectListener<String> {

    final ThreatenedFeeFormFragment outer;

    TypeSelectListener(ThreatenedFeeFormFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(int position, String item) {
        if (outer.infoView != null)
            outer.infoView.setText(item);
    }
}
