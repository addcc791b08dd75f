/*
 * Holds one vehicle cost record. fromParams fills it from a JsonParams object, the Parcelable
 * methods copy it between Android components, and toParams turns it back into JSON text.
 * Number-like fields arrive as text and pass through the private parseFloat helper, so a missing
 * or malformed value becomes 0 instead of an exception. The Parcel constructor and writeToParcel
 * share one field order. toParams writes only a small subset of the fields.
 */
package com.zalremex.carFeeNew;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.core.model.BaseModel;
import com.zalremex.util.json.JsonParams;

public class CarFeeNewItemData extends BaseModel implements Parcelable {

	public String addressName;
	public String endAddressName;
	public long createdAt;
	public float fuelCharge;
	public String startAddressName;
	public String itemNames;
	public int oilState;
	public String itemId;
	public int dataType;
	public int mileage;
	public String oilType;
	public float oilPrice;
	public float money;
	public String date;
	public String items;
	public String remark;
	public String carInsuranceNames;
	public String carInsuranceIds;
	public String insuranceCompanyId;
	public String insuranceCompanyName;
	public String oilName;
	public String upKeepItems;
	/**
	 * costData and selected are set only by callers. fromParams does not fill them and the Parcel
	 * methods do not carry them, so after a parcel round trip costData is null and selected is
	 * false.
	 */
	public CarFeeNewItemCostData costData;
	
	public boolean selected = false;

	
	public String rules;
	public String duty;
	public String point;

	public float  fuelLeft;
	public float  hundredFuel;
	public float  actualRange;
	public float  tankage;
    
	/**
	 * 序列化信息
	 */
	protected CarFeeNewItemData(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
        // names, so adding, removing or moving a field on one side without the other shifts every
        // later read and fills fields with the wrong values.
        this.itemId = in.readString();
        this.dataType = in.readInt();
        this.date = in.readString();
        this.mileage = in.readInt();
        this.money = in.readFloat();
        this.oilType= in.readString();
        this.oilName= in.readString();
        this.oilPrice= in.readFloat();
        this.oilState= in.readInt();
        this.fuelCharge= in.readFloat();
        this.items= in.readString();

        this.itemNames= in.readString();
        this.upKeepItems= in.readString();
        this.insuranceCompanyId= in.readString();
        this.insuranceCompanyName= in.readString();
        this.carInsuranceIds= in.readString();
        this.carInsuranceNames= in.readString();
        this.remark= in.readString();
        this.createdAt= in.readLong();
        this.addressName= in.readString();
        this.startAddressName= in.readString();
        this.endAddressName= in.readString();
        
        this.rules= in.readString();
        this.duty= in.readString();
        this.point= in.readString();
        this.fuelLeft= in.readFloat();
        this.hundredFuel= in.readFloat();
        this.actualRange= in.readFloat();
        this.tankage= in.readFloat();
	}

	public CarFeeNewItemData() {

	}
	
	/**
	 * Returns null for null params. Number-like values are read as text and converted with
	 * parseFloat, so one absent or unparsable value becomes 0 rather than failing the whole
	 * record.
	 */
	public static CarFeeNewItemData fromParams(JsonParams params) {

		if (params == null) {
			return null;
		}

		CarFeeNewItemData item = new CarFeeNewItemData();
		
		item.itemId = params.getString("id");
		// dataType is read as a long and narrowed to int by the cast.
		item.dataType = (int)params.getLong("dataType");
		item.date = params.getString("date");
		// mileage and oilState are parsed as float and then truncated by the int cast, so the text
		// "1234.9" gives 1234.
		item.mileage = (int)parseFloat(params.getString("mileage"));
		item.money = parseFloat(params.getString("money"));
		item.oilType= params.getString("oilType");
		item.oilName= params.getString("oilName");
		item.oilPrice= parseFloat(params.getString("oilPrice"));
		item.oilState= (int)parseFloat(params.getString("oilState"));
		item.fuelCharge= parseFloat(params.getString("fuelCharge"));
		item.items= params.getString("items");
		
        item.itemNames= params.getString("itemNames");
        item.upKeepItems= params.getString("upKeepItems");//保养信息
        // The key strings here differ in letter case and naming style from the field names, so
        // renaming a field does not change which key is read.
        item.insuranceCompanyId= params.getString("InsuranceCompanyid");
        item.insuranceCompanyName= params.getString("InsuranceCompanyName");
        item.carInsuranceIds= params.getString("CarInsuranceIds");
        item.carInsuranceNames= params.getString("CarInsurancenames");
        item.remark= params.getString("remark");
        item.createdAt= params.getLong("created_at");
        item.addressName= params.getString("address_name");
        item.startAddressName= params.getString("start_address_name");
        item.endAddressName= params.getString("end_address_name");
        
        item.rules= params.getString("rules");
        item.duty= params.getString("duty");
        item.point= params.getString("point");
        item.fuelLeft= parseFloat(params.getString("fuel_left"));
        item.hundredFuel= parseFloat(params.getString("hundred_fuel"));
        item.actualRange= parseFloat(params.getString("actual_rang"));
        item.tankage= parseFloat(params.getString("tankage"));

		return item;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and primitives and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeInt(dataType);
        dest.writeString(date);
        dest.writeInt(mileage);
        dest.writeFloat(money);
        dest.writeString(oilType);
        dest.writeString(oilName);
        dest.writeFloat(oilPrice);
        dest.writeInt(oilState);
        dest.writeFloat(fuelCharge);
        dest.writeString(items);

        dest.writeString(itemNames);
        dest.writeString(upKeepItems);
        dest.writeString(insuranceCompanyId);
        dest.writeString(insuranceCompanyName);
        dest.writeString(carInsuranceIds);
        dest.writeString(carInsuranceNames);
        dest.writeString(remark);
        dest.writeLong(createdAt);
        dest.writeString(addressName);
        dest.writeString(startAddressName);
        dest.writeString(endAddressName);
        
        dest.writeString(rules);
        dest.writeString(duty);
        dest.writeString(point);
        dest.writeFloat(fuelLeft);
        dest.writeFloat(hundredFuel);
        dest.writeFloat(actualRange);
        dest.writeFloat(tankage);
	}

	/**
	 * Builds JSON text from dataType, mileage, oilType, oilName, oilPrice, money, fuelCharge,
	 * tankage and fuel_left only. A null item gives an empty string. Most values are sent as
	 * strings built with "" + value, so a money of 12.5 is sent as "12.5" and a null oilType as
	 * the text "null". oilName is passed without conversion.
	 */
	public static String toParams(CarFeeNewItemData item) {

		if (item == null) {
			return "";
		}

		JsonParams params = new JsonParams();
		//记录类型
		params.putInt("dataType", item.dataType);

		//里程
		params.putString("mileage", "" + item.mileage);

		params.putString("oilType", "" + item.oilType);
		params.putString("oilName", item.oilName);
		params.putString("oilPrice", "" + item.oilPrice);

		params.putString("money", "" + item.money);
		params.putString("fuelCharge", "" + item.fuelCharge);
		params.putString("tankage", "" + item.tankage);
		params.putString("fuel_left", "" + item.fuelLeft);

		return params.toJsonString();

	}
	
	 //-----辅助方法------
	private static float parseFloat(String text) {
		// Null or empty text, and any text Float.valueOf rejects such as "12a", all give 0.
		// Callers therefore cannot tell a real zero from a missing value.
		float ret = 0;
		if (!TextUtils.isEmpty(text)) {
			try {
				ret = Float.valueOf(text);
			} catch (Exception e) {
				ret = 0;
			}
		}
		return ret;
	}
	// 用来创建自定义的Parcelable的对象
	public static final Parcelable.Creator<CarFeeNewItemData> CREATOR = new CarFeeNewItemCreator();

}
