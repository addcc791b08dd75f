/*
 * Key listener for the custom update dialog that consumes every key event, so back cannot close
 * the dialog and only its buttons lead out.
 */
package com.zalremex.ui.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockBackKeyListener implements DialogInterface.OnKeyListener {
    final UpdateManager mInst;

    BlockBackKeyListener(UpdateManager poInst) {
        this.mInst=poInst;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
