/*
 * Receives weather request results. On RESULT_OK it hands the list to the owner's adapter and
 * refreshes the pager, and any other result code is ignored.
 */
package com.zalremex.ui.main;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.weatherData.WeatherItemDataList;
import com.zalremex.net.request.BaseRequest;

class WeatherHandler extends Handler {
    final HomeFragment owner;

    WeatherHandler(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void handleMessage(Message message) {
        BaseRequest.Result result = (BaseRequest.Result) message.obj;
        // The result code is carried in arg2, not in what.
        switch (message.arg2) {
            case BaseRequest.RESULT_OK:
                WeatherItemDataList weatherDataList = (WeatherItemDataList) result.data;
                this.owner.adapter.setWeatherData(weatherDataList);
                this.owner.adapter.notifyDataSetChanged();
                break;
        }
    }
}
