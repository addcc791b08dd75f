/*
 * Closes the recover help dialog when its neutral button is pressed.
 */
package com.zalremex.ui.backup;

import android.content.DialogInterface;

class HelpDialogDismissListener implements DialogInterface.OnClickListener {
    final RecoverHelpClickListener owner;

    HelpDialogDismissListener(RecoverHelpClickListener recoverHelpClickListener) {
        owner = recoverHelpClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
