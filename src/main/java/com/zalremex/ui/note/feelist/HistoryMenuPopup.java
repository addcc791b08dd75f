/*
 * Full-screen, dimmed menu shown on a long press in the history list, with delete and cancel
 * buttons. Clicks go through MenuClickListener, which reports choice 0 or 1 to the
 * HistoryMenuListener and dismisses the popup. Any dismissal, including a touch outside, reaches
 * the listener's onDismissed through PopupDismissListener. The listener is attached only by show,
 * so both helpers check it for null.
 */
package com.zalremex.ui.note.feelist;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.zalremex.app.baseActivity.MonitoredActivity;
import com.zalremex.youhao.R;

public class HistoryMenuPopup extends PopupWindow {
    public final String tag = "com.fasthand.tools.utillsTools.CategoryPopWindow";
    private MonitoredActivity activity;

    /**
     * Null until show is called; both the click and dismiss handlers read it.
     */
    HistoryMenuListener listener;

    public HistoryMenuPopup(MonitoredActivity act) {
        super(act.getLayoutInflater().inflate(R.layout.cm10_history_delet, null));
        activity = act;
        this.configure();
        this.bindButtons();
        setOnDismissListener(new PopupDismissListener(this));
    }

    private void configure() {
        // -1 is the MATCH_PARENT value, so the popup fills the screen in both directions.
        this.setHeight(-1);
        this.setWidth(-1);
        this.setFocusable(true);
        // A translucent black background dims the screen behind the menu.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);
    }

    public void show(View row, HistoryMenuListener l) {
        this.showAtLocation(row, Gravity.CENTER, 0, 0);
        // The listener is attached after the popup is shown, not before.
        this.listener = l;
    }

    private void bindButtons() {
        View contentView = this.getContentView();
        // The content view's own click listener does nothing, so only the two buttons act on a
        // click.
        contentView.setOnClickListener(new PopupTouchListener(this));
        View delAction = contentView.findViewById(R.id.cm10_history_menu_delete);
        View cancelAction = contentView.findViewById(R.id.cm10_history_menu_cancel);
        MenuClickListener clickListener = new MenuClickListener(this, delAction, cancelAction);
        delAction.setOnClickListener(clickListener);
        cancelAction.setOnClickListener(clickListener);
    }

    /**
     * onChoice receives 0 for delete and 1 for cancel; onDismissed runs on every dismissal.
     */
    public static interface HistoryMenuListener {
        void onDismissed();

        void onChoice(int which);
    }
}
