/*
 * Delivers results of the fee statistics request to the fragment: success data goes to
 * showFeeData, and failure text is shown as a toast.
 */
package com.zalremex.ui.guide;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.carfee.CarFeeStatistics;
import com.zalremex.net.request.BaseRequest;

class StatisticsHandler extends Handler {

	final CarStatisticsFragment fragment;

	StatisticsHandler(CarStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast happens before what is checked, so a non-null obj that is not a Result throws
		// here for any message.
		BaseRequest.Result resultObject = (BaseRequest.Result) msg.obj;
		// 202 统计费用数据
		if (msg.what == 202) {
			switch (msg.arg2) {
			// 998 获取成功
			case BaseRequest.RESULT_OK: {
				fragment.showFeeData((CarFeeStatistics) resultObject.data);
			}
				break;
			case BaseRequest.RESULT_FAIL:
			case BaseRequest.RESULT_FAIL_TOAST: {
				// For both failure codes, data holds the message text to show.
				fragment.hostActivity.showToast((String) resultObject.data);
			}
				break;

			default:
				break;
			}
		}
	}

}
