/*
 * Opens the recover help dialog, whose single neutral button closes it.
 */
package com.zalremex.ui.backup;

import android.app.AlertDialog;
import android.view.View;

import com.zalremex.youhao.R;

class RecoverHelpClickListener implements View.OnClickListener {
    final BackupRecoverFragment owner;

    RecoverHelpClickListener(BackupRecoverFragment backupRecoverFragment) {
        owner = backupRecoverFragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder ad = new AlertDialog.Builder(owner.activity);
        ad.setMessage(R.string.cm12_recover_help);
        ad.setTitle(R.string.cm12_help);
        ad.setNeutralButton(R.string.cm12_iknow, new HelpDialogDismissListener(this));
        ad.create().show();
    }
}
