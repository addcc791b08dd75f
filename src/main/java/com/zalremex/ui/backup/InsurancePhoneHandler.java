/*
 * Delivers the insurance phone list reply to the fragment: failures show the message text, and
 * success passes the list to applyData.
 */
package com.zalremex.ui.backup;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.data.InsurancePhoneList;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.net.request.BaseRequest.Result;

class InsurancePhoneHandler extends Handler

{
	final InsurancePhoneListFragment owner;
	
	InsurancePhoneHandler(InsurancePhoneListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		Result result = (Result)message.obj;
	
		switch (message.arg2)
		{
			case BaseRequest.RESULT_FAIL_TOAST:
			case BaseRequest.RESULT_FAIL:
				owner.showMessage((String)result.data);
				break;
			case BaseRequest.RESULT_OK:
				owner.applyData((InsurancePhoneList)result.data);
					
				break;
		}

		// Runs for every result code, so the refresh indicator always stops.
		owner.completeRefresh();
	}
}
