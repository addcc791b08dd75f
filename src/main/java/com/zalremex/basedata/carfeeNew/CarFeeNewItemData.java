/*
 * Holds one car fee record (fuel, repair, upkeep, insurance or rules data, plus mileage, money and
 * addresses), or a month header row when isHeader is set. Instances come from server JSON through
 * fromJson or from a stored FeeEntity through fromFeeEntity. They move between Android components
 * as a Parcelable and are turned back into a request JSON string by toParams. All numeric text is
 * read through parseFloatOrZero, so a missing or unreadable number becomes 0 instead of throwing.
 */
package com.zalremex.basedata.carfeeNew;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.util2.DateUtils2;
import com.zalremex.util2.StringUtils;
import com.zalremex.util.json.JsonObject;

import java.math.BigDecimal;

public class CarFeeNewItemData extends BaseListItem implements Parcelable {
    /**
     * Marks a month header row built by CarFeeNewListResult; such rows carry only costData.
     * Neither isHeader nor costData is written to a Parcel, so a parceled copy comes back as a
     * plain item with costData null.
     */
    public boolean isHeader = false;
    public String recordId;
    public int carId;
    public long feeId;

    public int feeType;
    public String date;
    public int mileage;
    /**
     * Parsed from the JSON "money" text or from the entity's fee sum; it is 0 when the value is
     * missing or unreadable.
     */
    public float totalMoney;

    /**
     * totalMoney as entered: the float's shortest decimal text without trailing zeros, so 15f
     * stays 15, 25.5f 25.5 and 0.1f 0.1. Throws NumberFormatException for NaN or infinite values.
     */
    public BigDecimal totalMoneyDecimal() {
        return new BigDecimal(new BigDecimal(String.valueOf(totalMoney)).stripTrailingZeros().toPlainString());
    }

    /**
     * 加油
     * <p/>
     * 的油类型
     */
    public String oilType;
    public String oilName;
    public float oilPrice;
    public int oilState;

    /**
     * 油耗的油量
     */
    public float fuelCharge;

    /**
     * 保养 维修的 条目
     */
    public String items;
    public String itemNames;
    public String upkeepItems;

    /**
     * 保险
     */
    public String insuranceCompanyId;
    public String insuranceCompanyName;
    public String carInsuranceIds;
    public String carInsuranceNames;

    /**
     * 备注
     */
    public String remark;

    /**
     * 创建时间
     */
    public long createdAt;

    /**
     * 当前地址
     */
    public String addressName;

    /**
     * 起始地址
     */
    public String startAddressName;

    /**
     * 目的地址
     */
    public String endAddressName;

    /**
     * 规章制度
     */
    public String rules;
    /**
     * 规章责任
     */
    public String duty;
    /**
     * 规章扣分
     */
    public String point;

    /**
     * 油耗 的剩余油量
     */
    public float fuelLeft;
    /**
     * 油耗的 百公里油耗
     */
    public float hundredFuel;

    /**
     * 油耗中的实际续航
     */
    public float actualRange;

    /**
     * 车辆的容量
     */
    public float tankage;

    /**
     * The month total this item was counted into. It is set only by CarFeeNewListResult.fromJson,
     * and every item of that month shares the same object with the month's header.
     */
    public CarFeeNewItemCostData costData;

    public CarFeeNewItemData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both methods, or every later field is read from the wrong bytes.
     */
    protected CarFeeNewItemData(Parcel in) {
        recordId = in.readString();
        carId = in.readInt();
        feeId = in.readLong();
        feeType = in.readInt();
        date = in.readString();
        mileage = in.readInt();
        totalMoney = in.readFloat();
        oilType = in.readString();
        oilName = in.readString();
        oilPrice = in.readFloat();
        oilState = in.readInt();
        fuelCharge = in.readFloat();
        items = in.readString();
        itemNames = in.readString();
        upkeepItems = in.readString();
        insuranceCompanyId = in.readString();
        insuranceCompanyName = in.readString();
        carInsuranceIds = in.readString();
        carInsuranceNames = in.readString();
        remark = in.readString();
        createdAt = in.readLong();
        addressName = in.readString();
        startAddressName = in.readString();
        endAddressName = in.readString();
        rules = in.readString();
        duty = in.readString();
        point = in.readString();
        fuelLeft = in.readFloat();
        hundredFuel = in.readFloat();
        actualRange = in.readFloat();
        tankage = in.readFloat();
    }

    /**
     * Delegates to CarFeeNewItemDataCreator, which calls the protected Parcel constructor above.
     */
    public static final Creator<CarFeeNewItemData> CREATOR = new CarFeeNewItemDataCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeInt(carId);
        dest.writeLong(feeId);
        dest.writeInt(feeType);
        dest.writeString(date);
        dest.writeInt(mileage);
        dest.writeFloat(totalMoney);
        dest.writeString(oilType);
        dest.writeString(oilName);
        dest.writeFloat(oilPrice);
        dest.writeInt(oilState);
        dest.writeFloat(fuelCharge);
        dest.writeString(items);
        dest.writeString(itemNames);
        dest.writeString(upkeepItems);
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
     * Builds the request JSON from a subset of fields and returns an empty string for null.
     * Numbers are sent as text made by string concatenation, so 15f becomes "15.0" and mileage
     * 1200 becomes "1200". A null oilType becomes the text "null", while a null oilName is passed
     * to putString unchanged.
     */
    public static String toParams(CarFeeNewItemData c) {
        if (c == null) return "";
        JsonObject obj = new JsonObject();
        obj.putInt("dataType", c.feeType);
        obj.putString("mileage", c.mileage + "");
        obj.putString("oilType", c.oilType + "");
        obj.putString("oilName", c.oilName);
        obj.putString("oilPrice", c.oilPrice + "");
        obj.putString("money", c.totalMoney + "");
        obj.putString("fuelCharge", c.fuelCharge + "");
        obj.putString("tankage", c.tankage + "");
        obj.putString("fuel_left", c.fuelLeft + "");
        return obj.toJsonString();
    }

    /**
     * Returns 0 for null, empty or unparseable text. Float.valueOf also accepts forms such as
     * "1e3" (giving 1000) and "NaN", which pass through unchanged. For example, "12.50" gives 12.5
     * and "abc" gives 0.
     */
    private static float parseFloatOrZero(String string) {
        float cost = 0.0f;
        if (!TextUtils.isEmpty(string)) {
            try {
                cost = Float.valueOf(string);
            } catch (Exception e) {
                cost = 0.0f;
            }

        }
        return cost;
    }

    /**
     * Maps one server record and returns null only for a null object. Keys are matched exactly as
     * written, including their mixed case and underscores. carId, feeId and costData stay at their
     * defaults here.
     */
    public static CarFeeNewItemData fromJson(JsonObject obj) {
        if (obj == null) return null;
        CarFeeNewItemData data = new CarFeeNewItemData();
        data.recordId = obj.getString("id");
        data.feeType = (int) obj.getLong("dataType");
        data.date = obj.getString("date");
        // Parsed as a float and then truncated, so "1234.9" gives 1234; oilState below is read the
        // same way.
        data.mileage = (int) parseFloatOrZero(obj.getString("mileage"));
        data.totalMoney = parseFloatOrZero(obj.getString("money"));
        data.oilType = obj.getString("oilType");
        data.oilName = obj.getString("oilName");
        data.oilPrice = parseFloatOrZero(obj.getString("oilPrice"));
        data.oilState = (int) parseFloatOrZero(obj.getString("oilState"));
        data.fuelCharge = parseFloatOrZero(obj.getString("fuelCharge"));
        data.items = obj.getString("items");
        data.itemNames = obj.getString("itemNames");
        data.upkeepItems = obj.getString("upKeepItems");
        data.insuranceCompanyId = obj.getString("InsuranceCompanyid");
        data.insuranceCompanyName = obj.getString("InsuranceCompanyName");
        data.carInsuranceIds = obj.getString("CarInsuranceIds");
        data.carInsuranceNames = obj.getString("CarInsurancenames");
        data.remark = obj.getString("remark");
        data.createdAt = obj.getLong("created_at");
        data.addressName = obj.getString("address_name");
        data.startAddressName = obj.getString("start_address_name");
        data.endAddressName = obj.getString("end_address_name");
        data.rules = obj.getString("rules");
        data.duty = obj.getString("duty");
        data.point = obj.getString("point");
        data.fuelLeft = parseFloatOrZero(obj.getString("fuel_left"));
        data.hundredFuel = parseFloatOrZero(obj.getString("hundred_fuel"));
        data.actualRange = parseFloatOrZero(obj.getString("actual_rang"));
        data.tankage = parseFloatOrZero(obj.getString("tankage"));
        return data;
    }

    /**
     * Maps a locally stored fee and returns null for a null entity. Unlike fromJson, it fills
     * feeId and carId, derives recordId from the violation id and never fills items.
     */
    public static CarFeeNewItemData fromFeeEntity(FeeEntity fe) {
        if (fe == null) return null;

        int feeType = fe.getFeeType();

        CarFeeNewItemData data = new CarFeeNewItemData();
        data.feeId = fe.getId();
        data.carId = fe.getCarId();
        data.recordId = fe.getViolationId() + "";
        data.feeType = feeType;
        data.date = DateUtils2.formatDate(fe.getFeeDate(), true);
        // The value goes through text so the same zero fallback applies, and the result is
        // truncated to int.
        data.mileage = (int) parseFloatOrZero(fe.getMileage() + "");
        data.totalMoney = parseFloatOrZero(fe.getFeeSum().floatValue() + "");

        // remark1 holds different data depending on the fee type
        if (feeType == 1) {
            data.oilType = fe.getRemark1();
        } else if (feeType == 2) {
            data.itemNames = fe.getRemark1();
        } else if (feeType == 4) {
            data.upkeepItems = fe.getRemark1();
        } else if (feeType == 3) {
            // For type 3 the entity's latitude getters carry insurance data: the company id and
            // the insurance ids.
            data.insuranceCompanyId = fe.getCurrentLatitude();
            data.insuranceCompanyName = fe.getCompanyName();
            data.carInsuranceIds = fe.getTargetLatitude();
            data.carInsuranceNames = fe.getRemark1();
        } else if (feeType == 9) {
            data.rules = fe.getRemark1();
        }

        // Oil name and price are taken only when the entity has them; otherwise oilName stays null
        // and oilPrice stays 0.
        if (!StringUtils.isEmpty(fe.getOilLabel())) {
            data.oilName = fe.getOilLabel();
        }

        if (!StringUtils.isEmpty(fe.getPrice())) {
            data.oilPrice = parseFloatOrZero(fe.getPrice());
        }

        data.createdAt = fe.getFeeDateTime().getTime();

        // oilState is always 0 for entity-built items, and fuelCharge comes from getYouliang
        // through the zero-fallback parse.
        data.oilState = 0;
        data.fuelCharge = parseFloatOrZero(fe.getYouliang() + "");

        data.remark = fe.getRemark();
        data.addressName = fe.getCurrentAddress();
        data.startAddressName = fe.getAddress();
        data.endAddressName = fe.getTargetAddress();

        data.duty = fe.getDuty();
        data.point = fe.getPoint();

        BigDecimal remainingOil = fe.getRemainingOil(); // 剩余油量
        // fuelLeft stays 0 when the entity has no remaining-oil value.
        data.fuelLeft = 0; // 油量
        if (remainingOil != null) {
            data.fuelLeft = parseFloatOrZero(remainingOil.floatValue() + "");
        }

        // 百公里油耗 & 实际续航
        data.hundredFuel = 0;
        // For entity-built items, hundredFuel and actualRange are always 0, whatever the entity
        // holds.
        data.actualRange = 0;

        // 车辆的容量
        if (fe.getFuel() != null) {
            // tankage is left at 0 when getFuel returns null.
            data.tankage = parseFloatOrZero(fe.getFuel().floatValue() + "");
        }
        return data;
    }
}
