/*
 * Receives request replies, where msg.arg2 carries the status and msg.obj a BaseRequest.Result. On
 * success the list goes to the fragment's showData. On either failure status, the list cached
 * under the URL-hash key is parsed and shown instead, or the failure text is shown if that cache
 * is empty.
 */
package com.zalremex.ui.guide;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.data.InsurancePhoneList;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.net.url.DataUrls;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;
import com.zalremex.util2.StringUtils;

class ResultHandler extends Handler {
	final InsurancePhoneFragment fragment;

	ResultHandler(InsurancePhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		BaseRequest.Result result = (BaseRequest.Result) msg.obj;
		switch (msg.arg2) {
		default:
			break;
		case BaseRequest.RESULT_FAIL:
		case BaseRequest.RESULT_FAIL_TOAST:
			// On failure, fall back to the cached list if there is one
			String localData = fragment.activity.getApp().getDataCache().load(
					"" + DataUrls.getInsurancePhoneListUrl().hashCode());
			if (StringUtils.isEmpty(localData)) {
				// On failure, result.data holds the message text rather than a list.
				fragment.showMessage((String) result.data);
			} else {
				fragment.releaseListView();
				result.data = InsurancePhoneList.parse((JsonObject) JsonParser.parse(localData));
				fragment.showData((InsurancePhoneList) result.data);
			}
			break;
		case BaseRequest.RESULT_OK:
			fragment.showData((InsurancePhoneList) result.data);
		}
		// Runs for every status, including the ignored ones, so the refresh indicator always
		// stops.
		fragment.completeRefresh();
	}
}
