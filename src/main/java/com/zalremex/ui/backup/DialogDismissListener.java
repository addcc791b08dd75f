/*
 * Closes the message dialog built in showMessageDialog when its OK view is tapped, without
 * touching the fragment's state.
 */
package com.zalremex.ui.backup;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final BackupRecoverFragment2 owner;
	final Dialog dialog;
	
	DialogDismissListener(BackupRecoverFragment2 owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
