/*
 * Routes series request results to CarSeriesFragment, ignoring any whose tag differs from the
 * fragment's selectedBrand, so answers for earlier brands are dropped. Success passes a SeriesList
 * to showSeries. RESULT_FAIL shows the message with a retry, and other codes are ignored.
 */
package com.zalremex.ui.carselect;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalremex.basedata.series.SeriesList;
import com.zalremex.net.request.BaseRequest;

class SeriesMessageHandler extends Handler {
	final CarSeriesFragment fragment;
	SeriesMessageHandler(CarSeriesFragment context) {
		fragment = context;
	}

	@Override
	public void handleMessage(Message msg)
	{
		BaseRequest.Result result = (BaseRequest.Result) msg.obj;
		String tag = (String) result.tag;
		switch (msg.arg2)
		{
		case BaseRequest.RESULT_OK:
			
			if (TextUtils.equals(fragment.selectedBrand, tag))
			{
				SeriesList data = (SeriesList) result.data;
				fragment.showSeries(data);
			}
			
			break;
		case BaseRequest.RESULT_FAIL:
			if (TextUtils.equals(fragment.selectedBrand, tag))
			{
				String message = (String) result.data;
				fragment.contentView.showError(new ReloadCallback(this), message);
			}
			break;
		default:
			break;
		}
	}
	
}
