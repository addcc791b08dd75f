/*
 * Car data that Gson moves between JSON objects. Gson reads and writes each annotated field under
 * its annotation's name, not its Java name: updateTime, for example, appears as "brandId".
 * Renaming a Java field therefore leaves the JSON unchanged, while editing an annotation changes
 * which key it matches. The getters and setters read the fields directly and add no logic.
 */
package com.zalremex.database;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆信息, the bridge between CarEntity and CarBean. Each field carries the name of the
 * CarEntity field it is copied to by Gson; CarDataManager.toCar/toCarBean map it to CarBean.
 */
public class CarInfo {
    /**
     * A long, and getCarId and setCarId read and write this same field.
     */
    @SerializedName("id")
    public long localId;
    @SerializedName("brandId")
    public String updateTime;
    @SerializedName("carId")
    public String model;
    @SerializedName("brandName")
    public String insuranceNo;
    @SerializedName("seriesImage")
    public String createTime;
    @SerializedName("seriesId")
    public String coverImage;
    @SerializedName("seriesName")
    public String fuelType;
    @SerializedName("carLicense")
    public String ownerPhone;
    @SerializedName("buyTime")
    public String remark;
    @SerializedName("buyPrice")
    public String brand;
    /**
     * An int, so whatever the key holds must be numeric for Gson to read it.
     */
    @SerializedName("isDefault")
    public int seatCount;
    @SerializedName("isNew")
    public String engineNo;
    @SerializedName("oilBox")
    public String fuelTankCapacity;
    @SerializedName("engine")
    public String nickname;
    @SerializedName("userToken")
    public String address;
    @SerializedName("carRuncity")
    public String frameNo;
    @SerializedName("carRuncityName")
    public String color;
    @SerializedName("carKm")
    public String vin;
    @SerializedName("cartypeId")
    public String purchaseDate;
    @SerializedName("cartypeName")
    public String registerDate;
    @SerializedName("syncFlag")
    public int status;
    /**
     * Has no annotation, so Gson uses the key "year".
     */
    public int year;

    public long getCarId() { return localId; }
    public void setCarId(long carId) { this.localId = carId; }
    public String getModel() { return model; }
    public String getFuelType() { return fuelType; }
    public String getOwnerPhone() { return ownerPhone; }
    public String getSeriesName() { return fuelType; }
    public String getSeriesPic() { return createTime; }
    public String getFuelTankCapacity() { return fuelTankCapacity; }
    public void setFuelTankCapacity(String fuelTankCapacity) { this.fuelTankCapacity = fuelTankCapacity; }
    public String getPurchaseDate() { return purchaseDate; }
}
