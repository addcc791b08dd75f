/*
 * Subclass that ties the loading dialog of DialogHelper to one activity; its three static
 * factories do the same thing.
 */
package com.zalremex.util2;

import android.app.Activity;

import com.zalremex.app.baseStruct.DialogHelper;

/**
 * The loading dialog of DialogHelper, made for one activity.
 */
public class LoadingDialog extends DialogHelper.LoadingDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    /**
     * Each call builds a new dialog; getInstance and show both come through here and keep no
     * shared instance.
     */
    public static LoadingDialog create(Activity activity) {
        return new LoadingDialog(activity);
    }

    public static LoadingDialog getInstance(Activity activity) {
        return create(activity);
    }

    public static LoadingDialog show(Activity activity) {
        return create(activity);
    }
}
