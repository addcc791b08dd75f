package com.zalremex.base.util;

import android.app.Activity;

import com.zalremex.app.baseStruct.DialogHelper;

/**
 * Runs a task while a loading dialog is up; the task's answer dismisses the returned dialog.
 */
public class LoadingHelper {
    private final Activity activity;

    private LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public static LoadingHelper create(Activity activity) {
        return new LoadingHelper(activity);
    }

    public DialogHelper.LoadingDialog runWithLoading(Runnable task, String msg) {
        DialogHelper.LoadingDialog dialog = new DialogHelper.LoadingDialog(activity).show(null, msg);
        task.run();
        return dialog;
    }
}
