/*
 * Holds one car's brand, series, model, plate and usage details, and converts it to and from the
 * app's JSON maps and an Android Parcel. fromDict reads a JsonParams into a new instance, toDict
 * and toDictList write instances back, and writeToParcel serialises every field, localId included.
 * localId never passes through the JSON methods, so it survives only parcelling, and equals uses
 * it together with carId to decide identity.
 */
package com.zalremex.MyCar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.data.model.BaseModel;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonParams;

import java.util.ArrayList;

public class CarBean extends BaseModel implements Parcelable {
	/**
	 * Set outside the JSON conversion: fromDict leaves it null and toDict omits it, yet it is
	 * parcelled and compared in equals.
	 */
	public String localId;
	public String carId;// 车ID
	public String brandId;// 品牌ID
	public String brandName;// 品牌名称
	public String brandPic;// 品牌图片地址
	public String seriesId;// 车系ID
	public String seriesName;// 车系名称
	public String seriesPic;// 车系图片
	public String carNo = "";// 车牌号
	public String buyDate;// 购买日期
	public String price;// 价格
	public String cartypeId;// 车型ID
	public String cartypeName;// 车型名称
	public int isDefault;// 是否为默认车
	public String isNew;// 是否为新车
	public String carRunCity;// 常跑城市ID
	public String carRunCityName;// 常跑城市名称
	public String carKm = "";// 车里程
	public long tankage;// 油箱容量
	public String engine;// 排量
	
	/**
	 * Null-tolerant wrapper around toDict: a null car gives null rather than an empty map.
	 */
	public static JsonParams dictOf(CarBean car) {
		if (car == null) {
			return null;
		}
		return car.toDict();
	}

	/**
	 * Reads every field except localId; body is dereferenced straight away, so it must be
	 * non-null, and is_default is read as a long and narrowed to int.
	 */
	public static CarBean fromDict(JsonParams body) {
		CarBean car = new CarBean();
		car.carId = body.getString("car_id");
		car.brandId = body.getString("brand_id");
		car.brandName = body.getString("brand_name");
		car.brandPic = body.getString("brand_pic");
		car.seriesId = body.getString("series_id");
		car.seriesName = body.getString("series_name");
		car.carNo = body.getString("car_no");
		car.buyDate = body.getString("buy_date");
		car.price = body.getString("price");
		car.cartypeId = body.getString("cartype_id");
		car.cartypeName = body.getString("cartype_name");
		car.isDefault = (int) body.getLong("is_default");
		car.seriesPic = body.getString("series_pic");
		car.isNew = body.getString("is_new");
		car.carRunCity = body.getString("car_runcity");
		car.carRunCityName = body.getString("car_runcity_name");
		car.carKm = body.getString("car_km");
		car.carNo = body.getString("car_no");
		car.tankage= body.getLong("tankage");
		car.engine = body.getString("engine");
		return car;
	}

	public JsonParams toDict() {
		JsonParams params = new JsonParams();
		// Only car_id is replaced by an empty string when null; every other key is written with
		// whatever value the field holds, null included.
		params.putString("car_id", carId == null ? "" : carId);
		params.putString("brand_id", brandId);
		params.putString("brand_name", brandName);
		params.putString("brand_pic", brandPic);
		params.putString("series_id", seriesId);
		params.putString("series_name", seriesName);
		params.putString("buy_date", buyDate);
		params.putString("price", price);
		params.putString("cartype_id", cartypeId);
		params.putString("cartype_name", cartypeName);
		params.putInt("is_default", isDefault);
		params.putString("series_pic", seriesPic);
		params.putString("is_new", isNew);
		params.putString("car_runcity", carRunCity);
		params.putString("car_runcity_name", carRunCityName);
		params.putString("car_km", carKm);
		params.putString("car_no", carNo);
		params.putLong("tankage", tankage);
		params.putString("engine", engine);
		return params;
	}

	public static JsonArray toDictList(ArrayList<CarBean> carList) {
		// A null or empty list yields null, not an empty JsonArray, so callers must check the
		// result.
		if (carList == null || carList.size() < 1) {
			return null;
		}
		JsonArray array = new JsonArray();
		for (int i = 0; i < carList.size(); i++) {
			array.add(carList.get(i).toDict());
		}
		return array;
	}

	@Override
	public String toString() {
		// The display text is the model name alone, which is null when cartypeName was never set.
		String carName =cartypeName;
		return carName;
	}

	// --------override equals---------//
	@Override
	public boolean equals(Object o) {
		// If the base-class comparison fails, two CarBeans match by id. When both localIds are
		// empty, only the carIds are compared; when both carIds are empty, only the localIds are
		// compared; otherwise a match on either id is enough, and if all four ids are empty they
		// count as equal. Example: localId "a" with no carId, against no localId and carId "5",
		// reaches the last test, where neither pair matches, so the result is false.
		boolean equals = super.equals(o);
		if (equals)
			return true;
		else if (o instanceof CarBean) {
			CarBean car = (CarBean) o;
			if (!TextUtils.isEmpty(car.localId) || !TextUtils.isEmpty(localId)
					|| !TextUtils.isEmpty(car.carId)
					|| !TextUtils.isEmpty(carId)) {
				if (TextUtils.isEmpty(car.localId) && TextUtils.isEmpty(localId)) {
					boolean iEquals = TextUtils.equals(car.carId, carId);
					return iEquals;
				}
				else if (TextUtils.isEmpty(carId) && TextUtils.isEmpty(car.carId)) {

					boolean iEquals = TextUtils.equals(car.localId, localId);
					return iEquals;
				}
			    else if(TextUtils.equals(car.localId, localId) || TextUtils.equals(car.carId, carId)) {
					return true;
				}
			}
			else{
				return true;
			}
		}
		return false;
	}

	// ----------兼容序列化----------//
	public static final Parcelable.Creator<CarBean> CREATOR = new CarBeanCreator();

	public CarBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes localId first, then the rest; any reader of this Parcel has to take the fields in
		// this same order.
		dest.writeString(localId);
		dest.writeString(carId);
		dest.writeString(brandId);
		dest.writeString(brandName);
		dest.writeString(brandPic);
		dest.writeString(seriesId);
		dest.writeString(seriesName);
		dest.writeString(buyDate);
		dest.writeString(price);
		dest.writeString(cartypeId);
		dest.writeString(cartypeName);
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
	public String getImageUrl() {
		// The series picture doubles as the image URL the base model exposes.
		return seriesPic;
	}
}
