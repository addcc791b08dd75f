/*
 * Parses a fuel-consumption summary from JSON into string lists of starting mileages and times,
 * end values, and a list of per-fill consumption figures, and carries it across a Parcel. fromDict
 * leaves a list field null when its array is absent or empty, while the Parcel constructor always
 * rebuilds consumptions as a list.
 */
package com.zalremex.carFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonParams;
import com.zalremex.util.json.JsonValue;

import java.util.ArrayList;

public class ConsumptionItem implements Parcelable {
	
	public final static int TYPE_1 = 1;
	public final static int TYPE_2 = 2;
	public final static int TYPE_0 = 0;
	/**
	 * 0未开始，1开始
	 */
	public long dataType;
	/**
	 * 第一次加油时的当前总里程
	 */
	public ArrayList<String> firstMileages;
	
	/**
	 * 最后一次加油时的当前总里程
	 */
	public String endMileage;
	
	/**
	 * 第一次记录油耗的时间
	 */
	public ArrayList<String> firstTimes;
	
	/**
	 * 最后次记录油耗的时间
	 */
	public String endTime;
	
	/**
	 *错误时间
	 */
	public String errTime;
	
	/**
	 * 累计耗油(升)
	 */
	public String averageConsumption;
	
	/**
	 * 多少次油箱的油加满，即多少次回到0
	 */
	
	public int consumptionsNum;
	
	public ArrayList<Float> consumptions;
	
	
	public static ConsumptionItem fromDict(JsonParams body){
		if(body == null){
			return null;
		}
		ConsumptionItem item = new ConsumptionItem();
		item.dataType = body.getLong("dataType");
		JsonArray firstMileage = body.getArray("firstMileage");
		// Each element is cast to JsonValue and its text is kept as is; a missing or empty array
		// leaves firstMileages null.
		if((firstMileage!=null && firstMileage.size()>0)){
			item.firstMileages = new ArrayList<String>();
			JsonValue value;
			for(int i = 0;i<firstMileage.size();i++){
				value = (JsonValue) firstMileage.get(i);
				item.firstMileages.add(value.getValue());
			}
		}
		JsonArray firstTime = body.getArray("firstTime");
		if((firstTime!=null && firstTime.size()>0)){
			item.firstTimes = new ArrayList<String>();
			JsonValue value;
			for(int i = 0;i<firstTime.size();i++){
				value = (JsonValue) firstTime.get(i);
				item.firstTimes.add(value.getValue());
			}
		}
		item.endMileage = body.getString("endMileage");
		item.endTime = body.getString("endTime");
		// Unlike the other strings, errTime and averageConsumption fall back to defaults when
		// absent.
		item.errTime = body.getString("errTime", "");
		item.averageConsumption = body.getString("averageConsumption","0");
		item.consumptionsNum = (int)body.getLong("consumptionsNum");
		JsonArray consumptions = body.getArray("consumptions");
		// Returning here leaves consumptions null; every other field is already set.
		if((consumptions==null || consumptions.size()<1)){
			return item;
		}
		item.consumptions = new ArrayList<Float>();
		JsonValue value;
		for (int i=0;i<consumptions.size();i++) {
			value = (JsonValue) consumptions.get(i);
			// Each value must parse as a float, or Float.valueOf throws NumberFormatException.
			item.consumptions.add(Float.valueOf(value.getValue()));
		}
		item.consumptions.size();
		return item;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor exactly, including consumptionsNum before
		// averageConsumption.
		dest.writeLong(dataType);
		dest.writeStringList(firstMileages);
		dest.writeString(endMileage);
		dest.writeStringList(firstTimes);
		dest.writeString(endTime);
		dest.writeString(errTime);
		dest.writeInt(consumptionsNum);
		dest.writeString(averageConsumption);
		// always written, since the Parcel constructor always reads the list back
		dest.writeList(consumptions);
	}
	
	public static final Parcelable.Creator<ConsumptionItem> CREATOR = new ConsumptionItemCreator();
	
	public ConsumptionItem() {
		;
	}
	
	public ConsumptionItem(Parcel in) {
		dataType = in.readLong();
		// createStringArrayList returns null when a null list was written, so these lists keep
		// their null state.
		firstMileages = in.createStringArrayList();
		endMileage = in.readString();
		firstTimes = in.createStringArrayList();
		endTime = in.readString();
		errTime = in.readString();
		consumptionsNum = in.readInt();
		averageConsumption = in.readString();
		consumptions =new ArrayList<Float>(); 
		// Reading into a freshly created list means consumptions is non-null after unparcelling,
		// even when fromDict had left it null.
		in.readList(consumptions, Float.class.getClassLoader());
	}
}
