/*
 * Drives the backup percent text from the circle animation and, on its failure callback, resets
 * the fragment and shows any stored error.
 */
package com.zalremex.ui.backup;

import android.text.TextUtils;

import com.zalremex.view.CircleProgress;

class ProgressListener2 implements CircleProgress.CartoomListener
{
	ProgressListener2(BackupRecoverFragment2 owner)
	{
		this.owner = owner;
	}
	
	final BackupRecoverFragment2 owner;
	
	
	@Override
	public void onFaield()
	{
		owner.startOperation(false);
		
		// The error is shown only once a reply has arrived and left text.
		if(owner.finished)
		{
			if(!TextUtils.isEmpty(owner.errorMessage))
			{
				owner.activity.showToast(owner.errorMessage);
				owner.showMessageDialog(owner.errorMessage);
			}
		}
		

	}
	
	@Override
	public void onTicket(int ticket)
	{
		// hold the animation past 70% until the request has answered
		if(ticket > 70 && owner.finished == false)
		{
			owner.progressView.togglePause();
		}
		else
		{
			owner.updatePercent(ticket);
		}
	}

	@Override
	public void onFinished(int ticket)
	{
		
	}
	
}
