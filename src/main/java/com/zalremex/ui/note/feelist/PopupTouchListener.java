/*
 * Click listener for the popup's content view; a click on it does nothing.
 */
package com.zalremex.ui.note.feelist;

import android.view.View;

class PopupTouchListener implements View.OnClickListener {
    final HistoryMenuPopup popup;

    PopupTouchListener(HistoryMenuPopup pop) {
        popup = pop;
    }

    @Override
    public void onClick(View view) {
    }
}
