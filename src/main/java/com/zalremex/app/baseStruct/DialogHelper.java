/*
 * Shows one ProgressDialog per LoadingDialog and adds each shown holder to the static shown list.
 * Showing again on the same instance first dismisses the old dialog. A cancel by the user
 * dismisses the dialog and then forwards to the caller's listener. showLoading builds a fresh
 * LoadingDialog from the title, message and cancel listener of a LoadingOptions.
 */
package com.zalremex.app.baseStruct;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Modal loading dialogs. Cancelling one runs the caller's cancel action; dismiss() may be called
 * any number of times.
 */
public class DialogHelper {
    // the loading dialogs that are up
    static final ArrayList<DialogHolder> shown = new ArrayList<DialogHolder>();

    public static class DialogHolder {
        Dialog dialog;
        ArrayList<DialogHolder> owner;
    }

    public interface LoadingOptions {
        String getTitle();

        String getMessage();

        DialogInterface.OnCancelListener getCancelListener();

        default Runnable getTimeoutTask() {
            return null;
        }

        /**
         * Falls back to getTimeoutTask, so an implementer who overrides only that method gets the
         * same Runnable from both.
         */
        default Runnable getTimeoutAction() {
            return getTimeoutTask();
        }
    }

    public static class LoadingDialog extends DialogHolder {
        protected final Activity activity;

        public LoadingDialog(Activity activity) {
            this.activity = activity;
        }

        /**
         * Shows msg (may be null); onCancel (may be null) runs when the user cancels the dialog.
         */
        public LoadingDialog show(final Runnable onCancel, String msg) {
            // A null Runnable passes a null listener, so a cancel then only dismisses the dialog.
            return show(null, msg, onCancel == null ? null : new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    onCancel.run();
                }
            });
        }

        /**
         * When the activity is finishing, nothing is shown and dialog stays null from the dismiss
         * above, so isDismissed answers true. Touching outside the dialog does not cancel it, but
         * the back key still can, since a Dialog is cancelable by default.
         */
        LoadingDialog show(String title, String msg, final DialogInterface.OnCancelListener onCancel) {
            dismiss();
            if (activity.isFinishing())
                return this;
            ProgressDialog d = new ProgressDialog(activity);
            d.setTitle(title);
            d.setMessage(msg);
            d.setCanceledOnTouchOutside(false);
            d.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface di) {
                    dismiss();
                    if (onCancel != null)
                        onCancel.onCancel(di);
                }
            });
            dialog = d;
            owner = shown;
            shown.add(this);
            d.show();
            return this;
        }

        /**
         * Clearing dialog afterwards makes isDismissed answer true from then on, and a repeated
         * call finds nothing left to hold.
         */
        public void dismiss() {
            new DialogDismissTask(this).run();
            dialog = null;
        }

        public boolean isDismissed() {
            return dialog == null || !dialog.isShowing();
        }
    }

    public static LoadingDialog showLoading(Activity activity, LoadingOptions options) {
        return new LoadingDialog(activity).show(options.getTitle(), options.getMessage(),
                options.getCancelListener());
    }

    public static LoadingDialog show(Activity activity, LoadingOptions options) {
        return showLoading(activity, options);
    }
}
