/*
 * Receives the category request result on the thread of its looper and hands it to
 * MaintenanceFragment. On failure it loads the list cached under the URL-hash key for the current
 * mode. If that cache entry is empty, it shows the failure text. Otherwise it parses the cached
 * list and displays it like a successful response.
 */
package com.zalremex.ui.guide;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.categorydata.MaintenanceList;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.net.url.CarFeeUrls;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;
import com.zalremex.util2.StringUtils;

class MaintenanceHandler extends Handler {
	final MaintenanceFragment fragment;

	MaintenanceHandler(MaintenanceFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		BaseRequest.Result result = (BaseRequest.Result) msg.obj;
		// arg2 carries the result code, and obj carries the BaseRequest.Result whose data is
		// either the list or the error text.
		switch (msg.arg2) {
		// Request failed: fall back to the cached list, else show the error text
		case BaseRequest.RESULT_FAIL_TOAST:
		case BaseRequest.RESULT_FAIL:
			if (fragment.isInsurance) {
				String json = fragment.activity.getApp().getCache().load("" + CarFeeUrls.getInsuranceListUrl().hashCode());
				if (StringUtils.isEmpty(json)) {
					fragment.showMessage((String) result.data);
				} else {
					fragment.releaseListView();
					// The parse flag is false for the insurance list and true for the maintenance
					// list. It must stay paired with the cache key used above.
					result.data = MaintenanceList.parseList((JsonObject) JsonParser.parse(json), false);
					fragment.showCategoryData((MaintenanceList) result.data);
				}
			} else {
				String json = fragment.activity.getApp().getCache().load("" + CarFeeUrls.getMaintenancesUrl().hashCode());
				if (StringUtils.isEmpty(json)) {
					fragment.showMessage((String) result.data);
				} else {
					fragment.releaseListView();
					result.data = MaintenanceList.parseList((JsonObject) JsonParser.parse(json), true);
					fragment.showCategoryData((MaintenanceList) result.data);
				}
			}
			break;
		// Request succeeded
		case BaseRequest.RESULT_OK:
			fragment.showCategoryData((MaintenanceList) result.data);
			break;
		default:
			break;
		}

		// Runs for every message, including unknown codes, even though showCategoryData already
		// called it.
		fragment.completeRefresh();
	}
}
