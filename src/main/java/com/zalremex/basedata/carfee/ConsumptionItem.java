/*
 * Holds one fuel consumption series from a JSON record. It keeps starting mileages and times as
 * string lists, the end mileage and time, a list of consumption values, an error time and a count.
 * fromRecord builds it from JSON. writeToParcel and the Parcel constructor carry it between
 * Android components in a fixed field order, and ConsumptionItemCreator calls that constructor.
 */
package com.zalremex.basedata.carfee;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonString;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionItem implements Parcelable {
    public List<String> firstMileage;
    public String endMileage;
    public List<String> firstTime;
    public String endTime;
    public long dataType;
    /**
     * Parsed from text elements; null after fromRecord when the array is missing or empty, but
     * always a list after unparceling.
     */
    public List<Float> consumptions;

    public String errTime;
    public int consumptionsNum;
    /**
     * CarFeeStatistics.fromRecord overwrites this with the overall average after parsing.
     */
    public String averageConsumption;

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;


    public ConsumptionItem() {
    }

    /**
     * Returns null for a null record. Every array element is cast to JsonString, so the arrays
     * must hold strings. Consumption values go through Float.valueOf. errTime and
     * averageConsumption are read with defaults of an empty string and 0.
     */
    public static ConsumptionItem fromRecord(JsonObject r) {
        if (r == null)
            return null;
        ConsumptionItem item = new ConsumptionItem();
        item.dataType = r.getLong("dataType");

        // firstMileage and firstTime stay null, not empty, when their arrays are missing or empty.
        JsonArray firstMileage = r.getArray("firstMileage");
        if (firstMileage != null && firstMileage.size() > 0) {
            item.firstMileage = new ArrayList<String>();
            for (int i = 0; i < firstMileage.size(); i++) {
                JsonString mil = (JsonString) firstMileage.get(i);
                item.firstMileage.add(mil.getValue());

            }
        }
        JsonArray firstTime = r.getArray("firstTime");
        if (firstTime != null && firstTime.size() > 0) {
            item.firstTime = new ArrayList<String>();
            for (int i = 0; i < firstTime.size(); i++) {
                JsonString fi = (JsonString) firstTime.get(i);
                item.firstTime.add(fi.getValue());
            }
        }
        item.endMileage = r.getString("endMileage");
        item.endTime = r.getString("endTime");
        item.errTime = r.optString("errTime", "");
        item.averageConsumption = r.optString("averageConsumption", "0");
        item.consumptionsNum = (int) r.getLong("consumptionsNum");
        JsonArray consum = r.getArray("consumptions");
        if (consum != null && consum.size() >= 1) {
            item.consumptions = new ArrayList<Float>();
            for (int i = 0; i < consum.size(); i++) {
                JsonString fi = (JsonString) consum.get(i);
                item.consumptions.add(Float.valueOf(fi.getValue()));
            }
        }
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the reads in the Parcel constructor exactly, because a
        // Parcel stores values only by position.
        dest.writeLong(dataType);
        dest.writeStringList(firstMileage);
        dest.writeString(endMileage);
        dest.writeStringList(firstTime);
        dest.writeString(endTime);
        dest.writeString(errTime);
        dest.writeInt(consumptionsNum);
        dest.writeString(averageConsumption);
        // always written, the parcel constructor always reads it back
        dest.writeList(consumptions);
    }

    public static final Creator<ConsumptionItem> CREATOR = new ConsumptionItemCreator();

    public ConsumptionItem(Parcel in) {
        dataType = in.readLong();
        // createStringArrayList returns null for a list written as null, so null string lists
        // survive the round trip.
        firstMileage = in.createStringArrayList();
        endMileage = in.readString();
        firstTime = in.createStringArrayList();
        endTime = in.readString();
        errTime = in.readString();
        consumptionsNum = in.readInt();
        averageConsumption = in.readString();
        consumptions = new ArrayList<Float>();
        in.readList(consumptions, Float.class.getClassLoader());
    }

}
