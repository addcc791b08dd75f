/*
 * Turns one JSON expense record into a CarFeeItemData, parsing its yyyy-MM-dd date into a
 * year-month-day display string and, for data type 3, the same day one year later. The object
 * moves between components as a Parcel, whose write and read sides list the fields in the same
 * order. toDict serialises a fuel-focused subset of the fields back to a JSON string.
 */
package com.zalremex.carFee;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.data.model.BaseModel;
import com.zalremex.util.json.JsonParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Expense record (fuel, repair, violation, insurance) built from JSON. dateText and
 * nextYearDateText are derived in fromDict and travel in the Parcel after date.
 */
public class CarFeeItemData extends BaseModel implements Parcelable{
	public final static int OIL_STATE_1 = 1;
	public final static int OIL_STATE_2 = 2;
	public final static int OIL_STATE_3 = 3;
	public final static int DATA_TYPE_0 = 0;
	public final static int DATA_TYPE_1 = 1;
	public final static int DATA_TYPE_2 = 2;
	/**
	 * The one type for which fromDict also builds nextYearDateText.
	 */
	public final static int DATA_TYPE_3 = 3;
	public final static int DATA_TYPE_4 = 4;
	public final static int DATA_TYPE_5 = 5;
	/**
	 * 角标(0加油,1维修,2违章,3保险)
	 */
	public int dataType;
	
	/**
	 * 日期
	 */
	public String date;
	
	/**
	 * 公历时间(加油页的返回的)
	 */
	public String dateText;
	
	/**
	 * 下一个年的时间(保险按钮会有这个时间)
	 */
	public String nextYearDateText;
	
	/**
	 * 公里数
	 */
	public int mileage;
	
	/**
	 * 消费金额
	 */
	public double money;
	
	/**
	 * 加油单(加油)ID
	 */
	public String id;
	
	/**
	 * 加油项目id
	 */
	public String oilType;

	/**
	 * 加油项目名称
	 */
	public String oilName;
	
	/**
	 * 加油项目价格/升 单价 (正常模式下)使用
	 */
	public double oilPrice;
	
	/**
	 * 加油项目状态(1,2,3 )
	 */
	public int oilState;
	
	/**
	 * 加油金额
	 */
	public double fuelCharge;
	
	/**
	 * 维修项目ID
	 */
	public String items;
	
	/**
	 * 维修项目名称
	 */
	public String itemNames;
	
	/**
	 * 保养项目IDs
	 */
	public String upKeepItems;
	
	/**
	 * 保险公司ID(保险)(保险记录) 
	 */
	public String insuranceCompanyId;
	
	/**
	 * 保险公司名字(保险)(保险记录) 
	 */
	public String insuranceCompanyName;
	
	/**
	 * 险种IDs (保险)(保险记录)
	 */
	public String carInsuranceIds;
	
	/**
	 * 险种名字(保险)(保险记录) 
	 */
	public String carInsuranceNames;
	
	/**
	 * 备注(保险)(保险记录) 
	 */
	public String remark="";
	
	/**
	 * 生成token id(这里是符号ID)
	 */
	public String deviceToken;
	
	/**
	 * 创建时间
	 */
	public long createTime;
	
	public static CarFeeItemData fromDict(JsonParams body) {
		CarFeeItemData obj = null;
		// A null body gives null; every later read assumes a non-null body.
		if(body == null){
			return obj;
		}
		obj = new CarFeeItemData();
		obj.id = body.getString("id");
		obj.dataType = (int)body.getLong("dataType");
		obj.date = body.getString("date");
		// An empty or unparsable date leaves dateText and nextYearDateText null.
		Date date = parseDate(obj.date);
		if(date != null){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			/**
			 * 公历日历.年
			 */
			int year = calendar.get(Calendar.YEAR);
			/**
			 * 公历日历.月 ，数值是加1的
			 */
			int month = calendar.get(Calendar.MONTH)+1;
			/**
			 * 公历日历.日
			 */
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from 0, hence the +1 above. The numbers are not zero-padded,
			// so the fifth of March is written as 3月5日 after the year.
			obj.dateText = new StringBuilder(String.valueOf(year)).append("年").append(month).append("月").append(day).append("日").toString();
			if(obj.dataType == DATA_TYPE_3){
				// The pre-increment changes the local year only after dateText has been built, so
				// dateText keeps the original year; month and day are copied unchanged.
				obj.nextYearDateText = new StringBuilder(String.valueOf(++year)).append("年").append(month).append("月").append(day).append("日").toString();
			}
		}
		obj.mileage = (int)body.getLong("mileage");
		// money, oilPrice and fuelCharge arrive as strings; a value that Double.valueOf cannot
		// parse throws NumberFormatException, which fromDict does not catch.
		obj.money = Double.valueOf(body.getString("money"));
		obj.oilType = body.getString("oilType");
		obj.oilName = body.getString("oilName");
		obj.oilPrice = Double.valueOf(body.getString("oilPrice"));
		obj.oilState = (int)body.getLong("oilState");
		obj.fuelCharge = Double.valueOf(body.getString("fuelCharge"));
		obj.items = body.getString("items");
		obj.itemNames = body.getString("itemNames");
		obj.upKeepItems = body.getString("upKeepItems");
		// The JSON keys keep their own casing, which differs from the field names, so renaming a
		// field does not change the key that is read.
		obj.insuranceCompanyId = body.getString("InsuranceCompanyid");
		obj.insuranceCompanyName = body.getString("InsuranceCompanyName");
		obj.carInsuranceIds = body.getString("CarInsuranceIds");
		obj.carInsuranceNames = body.getString("CarInsuranceNames");
		obj.remark = body.getString("remark");
		obj.deviceToken = body.getString("deviceToken");
		obj.createTime = body.getLong("creatTime");
		return obj;
	}
	
	/**
	 * Returns null for null, empty or unparsable input, and prints the parse failure; surrounding
	 * whitespace is trimmed first. The formatter is built per call with the default locale, time
	 * zone and lenient parsing, so an out-of-range month rolls over instead of failing.
	 */
	private static Date parseDate(String styleDate){
		Date date = null;
		if(!TextUtils.isEmpty(styleDate)){
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			try {
				date = sdf.parse(styleDate.trim());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	public static final Parcelable.Creator<CarFeeItemData> CREATOR = new CarFeeItemDataCreator();

	public CarFeeItemData() {
		
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them, including the derived
	 * dateText and nextYearDateText; adding a field means changing both sides at the same
	 * position.
	 */
	public CarFeeItemData(Parcel in){
		id = in.readString();
		dataType= in.readInt();
		date= in.readString();
		dateText= in.readString();
		nextYearDateText= in.readString();
		mileage= in.readInt();
		money= in.readDouble();
		oilType= in.readString();
		oilName= in.readString();
		oilPrice= in.readDouble();
		oilState= in.readInt();
		fuelCharge= in.readDouble();
		items= in.readString();
		itemNames= in.readString();
		upKeepItems= in.readString();
		insuranceCompanyId= in.readString();
		insuranceCompanyName= in.readString();
		carInsuranceIds= in.readString();
		carInsuranceNames= in.readString();
		remark= in.readString();
		deviceToken= in.readString();
		createTime= in.readLong();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(dataType);
		dest.writeString(date);
		dest.writeString(dateText);
		dest.writeString(nextYearDateText);
		dest.writeInt(mileage);
		dest.writeDouble(money);
		dest.writeString(oilType);
		dest.writeString(oilName);
		dest.writeDouble(oilPrice);
		dest.writeInt(oilState);
		dest.writeDouble(fuelCharge);
		dest.writeString(items);
		dest.writeString(itemNames);
		dest.writeString(upKeepItems);
		dest.writeString(insuranceCompanyId);
		dest.writeString(insuranceCompanyName);
		dest.writeString(carInsuranceIds);
		dest.writeString(carInsuranceNames);
		dest.writeString(remark);
		dest.writeString(deviceToken);
		dest.writeLong(createTime);
	}
	
	/**
	 * A null item gives an empty string. Only dataType goes out as a number and the rest go out as
	 * text, so money 100 becomes "100.0". String concatenation turns a null oilType into the text
	 * null, while a null oilName is passed as is.
	 */
	public static String toDict(CarFeeItemData item) {
		if (item==null) {
			return "";
		}
		JsonParams params = new JsonParams();
		params.putInt("dataType", item.dataType);
		params.putString("mileage", item.mileage+"");
		params.putString("money", item.money+"");
		params.putString("oilType", item.oilType+"");
		params.putString("oilName", item.oilName);
		params.putString("oilPrice", item.oilPrice+"");
		params.putString("oilState", item.oilState+"");
		params.putString("fuelCharge", item.fuelCharge+"");
		return params.toJson();
	}

}
