/*
 * Turns a click on one of the popup's two buttons into a choice index: 0 for delete, 1 for cancel.
 */
package com.zalremex.ui.note.feelist;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final HistoryMenuPopup popup;
    final View deleteButton;
    final View cancelButton;

    MenuClickListener(HistoryMenuPopup pop, View del, View cancel) {
        popup = pop;
        deleteButton = del;
        cancelButton = cancel;
    }

    @Override
    public void onClick(View view) {
        // With no listener yet, a click does nothing and the popup stays open.
        if(popup.listener != null) {
            if(view == deleteButton) {
                popup.listener.onChoice(0);
            }
            else if(view == cancelButton) {
                popup.listener.onChoice(1);
            }

            // Any click from a bound view dismisses the popup after the choice is reported.
            popup.dismiss();
        }
    }
}
