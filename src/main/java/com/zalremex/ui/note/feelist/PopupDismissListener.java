/*
 * Forwards every dismissal of the popup to its listener's onDismissed, provided show has already
 * attached one.
 */
package com.zalremex.ui.note.feelist;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HistoryMenuPopup popup;

    PopupDismissListener(HistoryMenuPopup pop) {
        popup = pop;
    }

    @Override
    public void onDismiss() {
        if(popup.listener != null) {
            popup.listener.onDismissed();
        }
    }
}
