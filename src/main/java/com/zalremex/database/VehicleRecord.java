/*
 * Carries one fee record to be posted. Its fields are only written through the setters, with no
 * getters or logic, so values go out as set and any field never set keeps its Java default (0,
 * null or 0.0).
 */
package com.zalremex.database;

import java.math.BigDecimal;

/**
 * A fee as posted in the car log (CarDataManager.toFeeItem); each setter sets one field.
 */
public class VehicleRecord {
    /**
     * id is a long while carId is an int; the setters do no range check or conversion between
     * them.
     */
    private long id;
    private int feeType;
    private String feeName;
    private int feeSum;
    private int carId;
    private String feeDate;
    private String remark;
    private int mileage;
    /**
     * Quantities use three number types: price is a double, youliang a float and remainingOil a
     * BigDecimal, so a caller moving values between them must convert them itself.
     */
    private double price;
    private String oilLabel;
    private BigDecimal remainingOil;
    private float youliang;
    private String companyName;
    private int point;

    public void setId(long id) { this.id = id; }
    public void setPrice(double price) { this.price = price; }
    public void setYouliang(float youliang) { this.youliang = youliang; }
    public void setPoint(int point) { this.point = point; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public void setRemainingOil(BigDecimal remainingOil) { this.remainingOil = remainingOil; }
    public void setFeeType(int feeType) { this.feeType = feeType; }
    public void setFeeName(String feeName) { this.feeName = feeName; }
    public void setMileage(int mileage) { this.mileage = mileage; }
    public void setOilLabel(String oilLabel) { this.oilLabel = oilLabel; }
    public void setFeeSum(int feeSum) { this.feeSum = feeSum; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setCarId(int carId) { this.carId = carId; }
    public void setFeeDate(String feeDate) { this.feeDate = feeDate; }
}
