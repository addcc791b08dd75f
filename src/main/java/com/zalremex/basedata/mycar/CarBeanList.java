/*
 * Builds a list of CarBean from either the app's JsonObject map or an org.json response, expecting
 * the cars in an array under car_list. Both entry points return null, not an empty list, when the
 * input or the array is missing.
 */
package com.zalremex.basedata.mycar;

import com.zalremex.basedata.BaseList;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarBeanList extends BaseList<CarBean> {

	protected static final String KEY_CAR_LIST = "car_list";

	public static CarBeanList fromMap(JsonObject data) {
		if (data == null) {
			return null;
		}
		CarBeanList carList = new CarBeanList();
		JsonArray array = data.getArray(KEY_CAR_LIST);
		if (array == null) {
			return null;
		}
		int size = array.size();
		for (int i = 0; i < size; i++) {
			// Each element is cast to JsonObject, so an entry that is not an object throws
			// ClassCastException, which is not caught here.
			JsonObject n = (JsonObject) array.get(i);
			CarBean car = CarBean.fromMap(n);
			carList.addItem(car);
		}
		return carList;
	}
	
	public static CarBeanList fromJson(JSONObject json) {
		CarBeanList carList = null;
		if (json == null) {
			return carList;
		}
		try {
			carList = new CarBeanList();
			// The org.json form nests the array one level deeper, under "data". The map form reads
			// car_list directly from its argument.
			JSONObject data = json.getJSONObject("data");
			JSONArray carListJSON = data.getJSONArray(KEY_CAR_LIST);
			if (null == carListJSON) {
				return null;
			}
			int size = carListJSON.length();
			for (int i = 0; i < size; i++) {
				JSONObject n = carListJSON.getJSONObject(i);
				CarBean car = CarBean.fromJson(n);
				carList.addItem(car);
			}
		} catch (Exception e) {
			// 解析失败时不返回部分结果
			carList = null;
		}
		return carList;
	}
}
