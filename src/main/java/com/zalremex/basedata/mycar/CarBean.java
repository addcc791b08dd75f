/*
 * Holds one car's brand, series, model, purchase and usage details and converts it between three
 * forms: the app's JsonObject map (fromMap, toMap, toMapList), an org.json JSONObject (fromJson,
 * read only) and an Android Parcel (writeToParcel, paired with CarBeanCreator). Identity has two
 * parts: localId, which only the Parcel methods carry, and carId. equals combines them, so a car
 * with a given localId still matches itself after it gains a carId.
 */
package com.zalremex.basedata.mycar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBean extends BaseListItem implements Parcelable {
	
	/**
	 * Key names shared by fromMap and toMap. fromJson spells the same keys as literals, so a
	 * renamed key must be changed in both places.
	 */
	private static final String KEY_CAR_ID = "car_id";
	private static final String KEY_BRAND_ID = "brand_id";
	private static final String KEY_BRAND_NAME = "brand_name";
	private static final String KEY_BRAND_PIC = "brand_pic";
	private static final String KEY_SERIES_ID = "series_id";
	private static final String KEY_SERIES_NAME = "series_name";
	private static final String KEY_BUY_DATE = "buy_date";
	private static final String KEY_PRICE = "price";
	private static final String KEY_CARTYPE_ID = "cartype_id";
	private static final String KEY_CARTYPE_NAME = "cartype_name";
	private static final String KEY_IS_DEFAULT = "is_default";
	private static final String KEY_SERIES_PIC = "series_pic";
	private static final String KEY_IS_NEW = "is_new";
	private static final String KEY_CAR_RUN_CITY = "car_runcity";
	private static final String KEY_CAR_RUN_CITY_NAME = "car_runcity_name";
	private static final String KEY_CAR_KM = "car_km";
	private static final String KEY_CAR_NO = "car_no";
	private static final String KEY_TANKAGE = "tankage";
	private static final String KEY_ENGINE = "engine";

	// 本地标识
	public String localId;
	// 车辆ID
	public String carId;
	// 品牌
	public String brandId;
	public String brandName;
	public String brandPic;
	// 车系
	public String seriesId;
	public String seriesName;
	public String seriesPic;
	// 购买日期
	public String buyDate;
	// 成交价格
	public String price;
	// 车型
	public String carTypeId;
	public String carTypeName;
	public String isNew;
	public String carRunCity;
	public String carRunCityName;
	/**
	 * Starts as "" so that it stays empty when a map has no car_km key. fromJson never sets it, so
	 * it also stays "" there.
	 */
	public String carKm = "";
	public String carNo = "";
	public long tankage;
	public String engine;
	// 是否默认车型
	public int isDefault;

	/**
	 * The list image is the series picture, not brandPic.
	 */
	@Override
	public String getImageUrl() {
		return seriesPic;
	}

	/**
	 * Null-tolerant wrapper around toMap, for callers that may have no car.
	 */
	public static JsonObject toMapOrNull(CarBean car) {
		return car == null ? null : car.toMap();
	}

	/**
	 * Copies each key into its field without checking data for null. is_default is read as text
	 * and passed to Integer.parseInt, so a non-numeric value throws NumberFormatException, which
	 * is not caught here.
	 */
	public static CarBean fromMap(JsonObject data) {
		CarBean car = new CarBean();
		car.carId = data.getString(KEY_CAR_ID);
		car.brandId = data.getString(KEY_BRAND_ID);
		car.brandName = data.getString(KEY_BRAND_NAME);
		car.brandPic = data.getString(KEY_BRAND_PIC);
		car.seriesId = data.getString(KEY_SERIES_ID);
		car.seriesName = data.getString(KEY_SERIES_NAME);
		car.carNo = data.getString(KEY_CAR_NO);
		car.buyDate = data.getString(KEY_BUY_DATE);
		car.price = data.getString(KEY_PRICE);
		car.carTypeId = data.getString(KEY_CARTYPE_ID);
		car.carTypeName = data.getString(KEY_CARTYPE_NAME);
		car.isDefault = Integer.parseInt(data.getString(KEY_IS_DEFAULT));
		car.seriesPic = data.getString(KEY_SERIES_PIC);
		car.isNew = data.getString(KEY_IS_NEW);
		car.carRunCity = data.getString(KEY_CAR_RUN_CITY);
		car.carRunCityName = data.getString(KEY_CAR_RUN_CITY_NAME);
		// car_km is optional: when it is absent, the field keeps its "" default.
		if (data.has(KEY_CAR_KM)) {
			car.carKm = data.getString(KEY_CAR_KM);
		}
		car.carNo = data.getString(KEY_CAR_NO);
		car.tankage = data.getLong(KEY_TANKAGE);
		car.engine = data.getString(KEY_ENGINE);
		return car;
	}
	
	/**
	 * org.json getters throw JSONException when a key is missing, so a single absent field makes
	 * this method return null instead of a half-filled car.
	 */
	public static CarBean fromJson(JSONObject json) {
		CarBean car = null;
		try {
			car = new CarBean();
			car.carId = json.getString("car_id");
			car.brandId = json.getString("brand_id");
			car.seriesId = json.getString("series_id");
			car.brandName = json.getString("brand_name");
			car.seriesName = json.getString("series_name");
			car.carNo = json.getString("car_no");
			car.buyDate = json.getString("buy_date");
			car.price = json.getString("price");
			car.carTypeId = json.getString("cartype_id");
			car.carTypeName = json.getString("cartype_name");
			car.isNew = json.getString("is_new");
			car.isDefault = json.getInt("is_default");
			car.carRunCityName = json.getString("car_runcity_name");
			car.carRunCity = json.getString("car_runcity");
			car.seriesPic = json.getString("series_pic");
			car.engine = json.getString("engine");
			car.tankage = json.getInt("tankage");
			car.brandPic = json.getString("brand_pic");
		} catch (JSONException e) {
			e.printStackTrace();
			car = null;
		}
		return car;
	}

	/**
	 * Writes every map key. A null carId becomes "", while other null fields are handed to
	 * putString unchanged. localId is not included.
	 */
	public JsonObject toMap() {
		JsonObject data = new JsonObject();
		data.putString(KEY_CAR_ID, carId == null ? "" : carId);
		data.putString(KEY_BRAND_ID, brandId);
		data.putString(KEY_BRAND_NAME, brandName);
		data.putString(KEY_BRAND_PIC, brandPic);
		data.putString(KEY_SERIES_ID, seriesId);
		data.putString(KEY_SERIES_NAME, seriesName);
		data.putString(KEY_BUY_DATE, buyDate);
		data.putString(KEY_PRICE, price);
		data.putString(KEY_CARTYPE_ID, carTypeId);
		data.putString(KEY_CARTYPE_NAME, carTypeName);
		// isDefault and tankage are stored as numbers, not strings.
		data.putNumber(KEY_IS_DEFAULT, isDefault);
		data.putString(KEY_SERIES_PIC, seriesPic);
		data.putString(KEY_IS_NEW, isNew);
		data.putString(KEY_CAR_RUN_CITY, carRunCity);
		data.putString(KEY_CAR_RUN_CITY_NAME, carRunCityName);
		data.putString(KEY_CAR_KM, carKm);
		data.putString(KEY_CAR_NO, carNo);
		data.putNumber(KEY_TANKAGE, tankage);
		data.putString(KEY_ENGINE, engine);
		return data;
	}

	/**
	 * Returns null, not an empty array, for a null or empty list, so callers must handle null.
	 * Elements must be non-null because each one is converted with toMap.
	 */
	public static JsonArray toMapList(ArrayList<CarBean> carList) {
		if (carList == null || carList.size() < 1) {
			return null;
		}
		JsonArray carListData = new JsonArray();
		for (int i = 0; i < carList.size(); i++) {
			carListData.add(carList.get(i).toMap());
		}
		return carListData;
	}

	/**
	 * Shows the model name. Returns null if carTypeName was never set.
	 */
	@Override
	public String toString() {
		return carTypeName;
	}

	/** Parcelable */

	public static final Creator<CarBean> CREATOR = new CarBeanCreator();

	/**
	 * Nothing written holds a file descriptor, so the content flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel values are positional, so this write order is a contract with
	 * CarBeanCreator.createFromParcel. Adding, removing or reordering a write needs the same
	 * change there, or every later field is read into the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(localId);
		dest.writeString(carId);
		dest.writeString(brandId);
		dest.writeString(brandName);
		dest.writeString(brandPic);
		dest.writeString(seriesId);
		dest.writeString(seriesName);
		dest.writeString(buyDate);
		dest.writeString(price);
		dest.writeString(carTypeId);
		dest.writeString(carTypeName);
		dest.writeInt(isDefault);
		dest.writeString(seriesPic);
		dest.writeString(isNew);
		dest.writeString(carRunCity);
		dest.writeString(carRunCityName);
		dest.writeString(carKm);
		dest.writeString(carNo);
		dest.writeLong(tankage);
		dest.writeString(engine);
	}

	@Override
	public boolean equals(Object o) {
		// A match reported by the base class decides first. Otherwise only another CarBean can
		// match.
		if (super.equals(o)) {
			return true;
		}
		if (!(o instanceof CarBean)) {
			return false;
		}
		CarBean car = (CarBean) o;
		// Two beans with no localId and no carId at all count as equal, such as two freshly
		// created cars.
		if (TextUtils.isEmpty(car.localId) && TextUtils.isEmpty(this.localId)
				&& TextUtils.isEmpty(car.carId)
				&& TextUtils.isEmpty(this.carId)) {
			return true;
		}
		// When either side has a localId, localIds alone decide if neither side has a carId;
		// otherwise a match on either id is enough. Example: local "a" with carId "" equals local
		// "a" with carId "9" through the localId. Local "a" with carId "" against local "" with
		// carId "9" is not equal, because neither id matches.
		if (!TextUtils.isEmpty(car.localId) || !TextUtils.isEmpty(this.localId)) {
			// 包含本地标识的比较
			if (TextUtils.isEmpty(this.carId) && TextUtils.isEmpty(car.carId)) {
				// 都不包含云端标识
				return TextUtils.equals(car.localId, this.localId);
			} else {
				// 包含云端标识
				return TextUtils.equals(car.localId, this.localId)
						|| TextUtils.equals(car.carId, this.carId);
			}
		}
		// 云端标识的比较
		return TextUtils.equals(car.carId, this.carId);
	}
}
