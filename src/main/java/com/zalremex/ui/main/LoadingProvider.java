/*
 * Supplies the question page's loading dialog with its settings: no title, a fixed message, a
 * cancel action that stops the web load and a timeout action that does nothing.
 */
package com.zalremex.ui.main;

import android.content.DialogInterface;

import com.zalremex.app.baseStruct.DialogHelper;

class LoadingProvider implements DialogHelper.LoadingOptions {
    final ExpertQaFragment fragment;

    LoadingProvider(ExpertQaFragment expertQaFragment) {
        fragment = expertQaFragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public DialogInterface.OnCancelListener getCancelListener() {
        // A new listener object is made on each call.
        return new LoadingCancelListener(this);
    }

    @Override
    public String getMessage() {
        return "正在获取数据...";
    }

    @Override
    public Runnable getTimeoutAction() {
        // Nothing happens on timeout; the dialog is closed by page finish or cancel instead.
        return new EmptyRunnable(this);
    }
}
