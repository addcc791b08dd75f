/*
 * Builds one LoadingHelper for an activity and passes each show call straight to its
 * runWithLoading, returning the dialog it gives back.
 */
package com.zalremex.util.tools;

import android.app.Activity;

import com.zalremex.app.baseStruct.DialogHelper;
import com.zalremex.base.util.LoadingHelper;

/**
 * Same as LoadingHelper: show(task, msg) runs the task under a loading dialog.
 */
public class LoadingDialogFactory {
    private final LoadingHelper helper;

    private LoadingDialogFactory(Activity activity) {
        // The helper is made once here, so every show on this factory uses the same helper and
        // activity.
        helper = LoadingHelper.create(activity);
    }

    public static LoadingDialogFactory create(Activity activity) {
        return new LoadingDialogFactory(activity);
    }

    public DialogHelper.LoadingDialog show(Runnable task, String msg) {
        return helper.runWithLoading(task, msg);
    }
}
