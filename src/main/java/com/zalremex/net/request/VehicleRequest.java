/*
 * Builds three vehicle-related requests: adding a vehicle, loading a link configuration and
 * fetching a city's weather. Each method signs its fields, wraps the Handler and tag in a Callback
 * inside a numbered PadMessage and sends it through requestManager. parseResult then decodes the
 * reply by that number. Only the add-vehicle request also replays a cached reply for its URL.
 */
package com.zalremex.net.request;

import android.os.Handler;
import android.text.TextUtils;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.basedata.config.LinkConfig;
import com.zalremex.basedata.home.HomeInfo;
import com.zalremex.basedata.weatherData.WeatherItemDataList;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.url.IndexUrls;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;

import java.io.UnsupportedEncodingException;

public class VehicleRequest extends BaseRequest {

	public VehicleRequest(ActivityContext ac) {
		super(ac);
	}
	
	/**
	 * Signs vehicleNo, typeId and tankage as car_id, cartype_id and tankage, paired by position.
	 * It sends them under 107 to the account URL, and the reply becomes a HomeInfo.
	 */
	public RequestHandle requestAddVehicle(String vehicleNo, String typeId,
			String tankage, Handler handler, Object tag) {
		String url = null;
		String query = null;
		byte[] param = null;
		Callback callback;
		
		try {
			query = ParamSigner.sign(new String[]{"car_id", "cartype_id", "tankage"}, new String[]{vehicleNo, typeId, tankage});
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		PadMessage message = new PadMessage(107);
		
		callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		
		// Assigning url inside the call makes the cache lookup below use the same address that was
		// sent to.
		RequestHandle handle = requestManager.send(url = IndexUrls.getAccountUrl(), this, param, message);	
		
		// Deliver a cached response right away, if there is one
		String cachedRes = AppHolder.getApp().getCache().getCachedResponse(url);
		if (!TextUtils.isEmpty(cachedRes)) {
			handleCached((JsonObject) JsonParser.parse(cachedRes), message, handle, url);
		}
		return handle;
	}

	/**
	 * Sends an empty signed query under 108; the reply is parsed into a LinkConfig.
	 */
	public RequestHandle requestCarTypes(Handler handler, Object tag) {
		String query = null;
		byte[] param = null;
		Callback callback;
		
		try {
			query = ParamSigner.sign(null, null);
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		PadMessage message = new PadMessage(108);
		
		callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		
		return requestManager.send(IndexUrls.transferDataUrl(), this, param, message);
	}
	
	/**
	 * Signs city as the only field and sends it under 109, parsed as a WeatherItemDataList. Here
	 * city sits between handler and tag in the parameter list, unlike the other methods.
	 */
	public RequestHandle requestCityWeather(Handler handler, String city,Object tag) {
		byte[] param = null;
		try {
			String query = ParamSigner.sign(new String[]{"city"}, new String[]{city});
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage message = new PadMessage(109);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		return requestManager.send(IndexUrls.getWeatherUrl(), this, param, message);
	}

	/**
	 * 108 and 109 mean different things here than in AccountRequest, because each class decodes
	 * replies only in its own parseResult.
	 */
	@Override
	protected void parseResult(JsonObject jo, Result result, int index) {
		switch (index) {
		case 107:
			result.data = HomeInfo.parse(jo);
			break;
		case 108:
			result.data = LinkConfig.fromJson(jo);
			break;
		case 109:
			result.data = WeatherItemDataList.parseList(jo);
			break;
		}
	}
}
