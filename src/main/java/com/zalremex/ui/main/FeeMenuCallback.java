/*
 * Forwards the index picked in the fee category popup to FeeFragment.selectType. Closing the popup
 * does nothing.
 */
package com.zalremex.ui.main;

import com.zalremex.view.picker.HistoryMenuPopWindow;

class FeeMenuCallback implements HistoryMenuPopWindow.MenuCallback {
    final FeeFragment owner;

    FeeMenuCallback(FeeFragment feeFragment) {
        owner = feeFragment;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onItemSelected(int selectedIndex) {
        // The popup's index is passed on unchanged; selectType maps any unknown value to 5.
        owner.selectType(selectedIndex);
    }
}
