/*
 * Negative button handler for the recovery confirm dialog; it only closes the dialog, leaving the
 * fragment's state unchanged.
 */
package com.zalremex.ui.backup;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener
{
	final BackupRecoverFragment2 owner;
	
	CancelClickListener(BackupRecoverFragment2 owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	  dialog.dismiss();
	}
}
