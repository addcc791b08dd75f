/*
 * Positive button of the confirm dialog: passes the flag captured at creation to startOperation,
 * true starting the operation and false stopping it.
 */
package com.zalremex.ui.backup;

import android.content.DialogInterface;

class RecoverConfirmListener implements android.content.DialogInterface.OnClickListener
{
	RecoverConfirmListener(BackupRecoverFragment2 owner, boolean backup)
	{
		this.owner = owner;
		this.backup = backup;
	}
	
	final BackupRecoverFragment2 owner;
	
	final boolean backup;
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.startOperation(backup);
	}
}
