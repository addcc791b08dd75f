/*
 * Turns the reply to a backup or recovery request into fragment state: it marks the request
 * finished, resumes a paused progress animation and stores or shows the error text.
 */
package com.zalremex.ui.backup;

import android.os.Handler;
import android.os.Message;

import com.zalremex.net.request.BaseRequest;
import com.zalremex.net.request.BaseRequest.Result;

class BackupRecoverHandler extends Handler
{

	final BackupRecoverFragment2 owner;
	
	BackupRecoverHandler(BackupRecoverFragment2 owner)
	{
		this.owner = owner;		
	}
	
	@Override
	public void handleMessage(Message message)
	{
		owner.loadingDialog.dismiss();
		
		Result result = (Result)message.obj;
		
		// finished true lets ProgressListener2 move past 70 percent.
		owner.finished = true;
		owner.errorMessage = null;
		
		if(owner.progressView.isPaused())
		{
			owner.progressView.togglePause();
		}
  
		switch (message.arg2)
		{
			case BaseRequest.RESULT_FAIL_TOAST:
			case BaseRequest.RESULT_FAIL:
				
				// Backup keeps the message for ProgressListener2 to show; recovery toasts it and
				// resets the buttons at once.
				if(owner.backupMode)
				{
					owner.errorMessage = (String)result.data;
				}
				else
				{
					owner.errorMessage = null;
					
					owner.activity.showToast((String)result.data);
					
					owner.startOperation(false);
					
				}
				
				break;
			case BaseRequest.RESULT_OK:
				switch(message.what)
				{
				
					// Code 106 only shows a toast when data is a String and leaves errorMessage
					// null.
					case 106:
						if(result.data instanceof String)
						{
							owner.activity.showToast((String)result.data);
						}
						break;
	
					default:
						
					
						// Other successful replies carry their text in data and take the same path
						// as failures.
						String errorMessage = (String)result.data;
						
						if(owner.backupMode)
						{
							owner.errorMessage = errorMessage;
						}
						else
						{
							owner.errorMessage = null;
							
							owner.activity.showToast(errorMessage);
							
							owner.startOperation(false);
							
						}
						
						

						break;
				}
		}
	}
}
