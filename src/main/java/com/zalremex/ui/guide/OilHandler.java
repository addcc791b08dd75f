/*
 * Receives the oil list request result and hands it to OilFragment.showOilData. On failure it
 * loads the list cached under the oil URL's hash key, parses it with OilNamePage.fromRecord and
 * shows it. If that cache entry is empty, it shows the failure text instead.
 */
package com.zalremex.ui.guide;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.carfee.OilNamePage;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.net.url.CarFeeUrls;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;
import com.zalremex.util2.StringUtils;

class OilHandler extends Handler {
	final OilFragment fragment;

	OilHandler(OilFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		BaseRequest.Result result = (BaseRequest.Result) msg.obj;
		switch (msg.arg2) {
		// Request failed: fall back to the cached list, else show the error text
		case BaseRequest.RESULT_FAIL_TOAST:
		case BaseRequest.RESULT_FAIL:
			// This key must equal the one OilFragment.onCreate saves under.
			String json = fragment.activity.getApp().getCache().load("" + CarFeeUrls.getOilListUrl().hashCode());
			if (StringUtils.isEmpty(json)) {
				fragment.showMessage((String) result.data);
			} else {
				fragment.releaseListView();
				result.data = OilNamePage.fromRecord((JsonObject) JsonParser.parse(json));
				fragment.showOilData((OilNamePage) result.data);
			}
			break;
		// Request succeeded
		case BaseRequest.RESULT_OK:
			fragment.showOilData((OilNamePage) result.data);
			break;
		default:
			break;
		}

		// Runs for every message, including unknown codes, even though showOilData already called
		// it.
		fragment.completeRefresh();
	}
}
