/*
 * Stores the averages returned by the "backup/statisticsAverage" request into WelcomeActivity's
 * settings, after the parent handler's own success handling.
 */
package com.zalremex.ui.welcome;

import com.zalremex.util2.StringUtils;
import com.zalremex.net.api.ToastResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class StatisticsResponseHandler  extends ToastResponseHandler {

    final WelcomeActivity activity;

    StatisticsResponseHandler(WelcomeActivity activity, boolean isTestMode){
        super(isTestMode);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        super.onSuccess(statusCode, headers, data);
        // Decoded with the platform default charset; an empty body skips parsing.
        String springJson = new String(data);
        if (!StringUtils.isEmpty(springJson)) {
            try {
                JSONObject jsonObject = new JSONObject(springJson);
                // Fields are written in order, so if "max" is missing the JSONException leaves
                // bound already saved and min unchanged; the error is only printed.
                activity.settings.setBounds(jsonObject.getJSONObject("data").getInt("bound"));
                activity.settings.setMaxBounds(jsonObject.getJSONObject("data").getString("max"));
                activity.settings.setMinBounds(jsonObject.getJSONObject("data").getString("min"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
