/*
 * Handles taps on the backup and recover button groups, reading each view's Boolean tag, set in
 * updateButtons, as whether an operation is running.
 */
package com.zalremex.ui.backup;

import android.view.View;

import com.zalremex.youhao.R;
import com.umeng.analytics.MobclickAgent;

class BackupRecoverClickListener implements View.OnClickListener
{
	final BackupRecoverFragment2 owner;
	
	BackupRecoverClickListener(BackupRecoverFragment2 owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		boolean cancel = (Boolean)(view.getTag());
		
		if(view.getId() == R.id.cm10_backup_percent_group)
		{	
			owner.backupMode = true;
			
			MobclickAgent.onEvent(owner.activity, "data_backup");
			
			// Tag true means one is running, so this cancels; false starts a backup.
			owner.startOperation(!cancel);
		}
		else if(view.getId() == R.id.cm10_recover_percent_group)
		{
			owner.backupMode = false;
			
			MobclickAgent.onEvent(owner.activity, "data_recovery");
			
			// Recovery asks for confirmation first; the dialog passes this start flag on.
			owner.showConfirmDialog(cancel?false:true);
		}	
	}
}
