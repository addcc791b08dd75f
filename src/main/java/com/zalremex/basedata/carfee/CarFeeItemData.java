/*
 * Holds one car expense record parsed from JSON, passes it between Android components as a
 * Parcelable, and turns part of it back into a JSON form string. fromRecord reads the stored
 * fields and uses parseDate on the yyyy-MM-dd date to derive displayDate, plus renewalDate for
 * inspection records. writeToParcel and the Parcel constructor must list the fields in the same
 * order, since a Parcel stores values only by position; CarFeeItemCreator calls that constructor.
 */
package com.zalremex.basedata.carfee;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CarFeeItemData extends BaseListItem implements Parcelable {

    public String id;

    /**
     * Compared with the TYPE_ constants below; fromRecord reads it from the key dataType, and
     * TYPE_ANNUAL_CHECK also yields renewalDate.
     */
    public int dataType2;
    public static final int TYPE_FUEL = 0;              //加油
    public static final int TYPE_MAINTENANCE = 1;       //保养
    public static final int TYPE_INSURANCE = 2;         //保险
    public static final int TYPE_ANNUAL_CHECK = 3;        //车检
    public static final int TYPE_PARKING = 4;            //停车
    public static final int TYPE_OTHER = 5;                 //其他

    /**
     * Text in yyyy-MM-dd form such as 2013-12-02; kept as received even when it cannot be parsed.
     */
    public String date;
    /**
     * Derived text such as 2013年12月2日; null when date is empty or unparseable.
     */
    public String displayDate;
    public String renewalDate;    //车检时为一年后的日期

    public int mileage;
    public double money;

    public String oilType;
    public String oilName;
    public double oilPrice;

    public static final int STATE_PENDING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_CANCELLED = 3;

    public int oilState;

    public double fuelCharge;
    public String items;    //基础数据
    public String itemNames; //基础数据对应的名称
    public String upKeepItems; //其他保养名称
    public String insuranceCompanyId;   //保险公司id
    public String insuranceCompanyName;    //  保险公司名称
    public String carInsuranceIds;  //保险种类Id
    public String carInsuranceNames;    //保险种类名称
    public String remark = "";
    public String deviceToken;
    public long createTime;

    public CarFeeItemData() {
    }

    /**
     * Returns null for a null record. Integer values arrive as longs and are narrowed to int.
     * money, oilPrice and fuelCharge arrive as text for Double.valueOf, so a non-numeric amount
     * ends the call with a NumberFormatException. createTime uses the key creatTime.
     */
    public static CarFeeItemData fromRecord(JsonObject record) {
        if (record == null) {
            return null;
        } else {
            CarFeeItemData data = new CarFeeItemData();

            data.id = record.getString("id");
            data.dataType2 = (int) record.getLong("dataType");

            data.date = record.getString("date");
            Date d = parseDate(data.date);
            if (d != null) {
                Calendar ca = Calendar.getInstance();
                ca.setTime(d);
                int year = ca.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so December comes back as 11 and is shown as 12.
                int month = ca.get(Calendar.MONTH) + 1;
                int day = ca.get(Calendar.DAY_OF_MONTH);
                data.displayDate = year + "年" + month + "月" + day + "日";
                if (data.dataType2 == TYPE_ANNUAL_CHECK) {
                    // The renewal date is the year plus one with the same month and day, e.g.
                    // 2013-12-02 gives 2014年12月2日; month and day are copied as numbers, not
                    // recomputed by Calendar.
                    data.renewalDate = (year + 1) + "年" + month + "月" + day + "日";
                }
            }

            data.mileage = (int) record.getLong("mileage");
            data.money = Double.valueOf(record.getString("money"));

            data.oilType = record.getString("oilType");
            data.oilName = record.getString("oilName");

            data.oilPrice = Double.valueOf(record.getString("oilPrice"));
            data.oilState = (int) record.getLong("oilState");
            data.fuelCharge = Double.valueOf(record.getString("fuelCharge"));
            data.items = record.getString("items");
            data.itemNames = record.getString("itemNames");
            data.upKeepItems = record.getString("upKeepItems");
            data.insuranceCompanyId = record.getString("InsuranceCompanyid");
            data.insuranceCompanyName = record.getString("InsuranceCompanyName");
            data.carInsuranceIds = record.getString("CarInsuranceIds");
            data.carInsuranceNames = record.getString("CarInsuranceNames");
            data.remark = record.getString("remark");
            data.deviceToken = record.getString("deviceToken");
            data.createTime = record.getLong("creatTime");

            return data;
        }
    }

    /**
     * Returns null for null, empty or unparseable input after trimming whitespace; a failure only
     * prints its stack trace. A new SimpleDateFormat is made per call, so no formatter instance is
     * shared.
     */
    private static Date parseDate(String dateStr) {
        Date date = null;
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = dateFmt.parse(dateStr.trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor; adding, removing or
        // reordering a field on one side shifts every later read.
        dest.writeString(id);
        dest.writeInt(dataType2);
        dest.writeString(date);
        dest.writeString(displayDate);
        dest.writeString(renewalDate);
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


    public static final Creator<CarFeeItemData> CREATOR = new CarFeeItemCreator();

    public CarFeeItemData(Parcel in) {
        id = in.readString();
        dataType2 = in.readInt();
        date = in.readString();
        displayDate = in.readString();
        renewalDate = in.readString();
        mileage = in.readInt();
        money = in.readDouble();
        oilType = in.readString();
        oilName = in.readString();

        oilPrice = in.readDouble();
        oilState = in.readInt();
        fuelCharge = in.readDouble();
        items = in.readString();
        itemNames = in.readString();
        upKeepItems = in.readString();
        insuranceCompanyId = in.readString();
        insuranceCompanyName = in.readString();
        carInsuranceIds = in.readString();
        carInsuranceNames = in.readString();

        remark = in.readString();
        deviceToken = in.readString();
        createTime = in.readLong();
    }

    /**
     * Returns an empty string for null. Otherwise emits dataType as a number and mileage, money,
     * oilType, oilName, oilPrice, oilState and fuelCharge as strings, e.g. mileage 1200 becomes
     * "1200" and money 10.5 becomes "10.5". Ids, dates, insurance fields and remark are left out.
     */
    public static String toFormString(CarFeeItemData data) {
        if (data == null) {
            return "";
        }
        JsonObject o = new JsonObject();
        o.putNumber("dataType", data.dataType2);
        o.putString("mileage", "" + data.mileage);
        o.putString("money", "" + data.money);
        o.putString("oilType", "" + data.oilType);
        o.putString("oilName", data.oilName);
        o.putString("oilPrice", "" + data.oilPrice);
        o.putString("oilState", data.oilState + "");
        o.putString("fuelCharge", data.fuelCharge + "");
        return o.toJsonString();
    }

}
