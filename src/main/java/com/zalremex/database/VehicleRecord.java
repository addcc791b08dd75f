package com.zalremex.database;

import java.math.BigDecimal;

/**
 * A fee as posted in the car log (CarDataManager.toFeeItem); the overloads set one field each.
 */
public class VehicleRecord {
    private long id;
    private int feeType;
    private String feeName;
    private int feeSum;
    private int carId;
    private String feeDate;
    private String remark;
    private int mileage;
    private double price;
    private String oilLabel;
    private BigDecimal remainingOil;
    private float youliang;
    private String companyName;
    private int point;

    public void a(long id) { this.id = id; }
    public void a(double price) { this.price = price; }
    public void a(float youliang) { this.youliang = youliang; }
    public void a(int point) { this.point = point; }
    public void a(String companyName) { this.companyName = companyName; }
    public void a(BigDecimal remainingOil) { this.remainingOil = remainingOil; }
    public void b(int feeType) { this.feeType = feeType; }
    public void b(String feeName) { this.feeName = feeName; }
    public void c(int mileage) { this.mileage = mileage; }
    public void c(String oilLabel) { this.oilLabel = oilLabel; }
    public void d(int feeSum) { this.feeSum = feeSum; }
    public void d(String remark) { this.remark = remark; }
    public void e(int carId) { this.carId = carId; }
    public void e(String feeDate) { this.feeDate = feeDate; }
}
