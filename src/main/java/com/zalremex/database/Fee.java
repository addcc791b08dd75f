/*
 * A plain bean for one fee of any type, with a getter and a setter for each private field and no
 * logic. FeeConverter.toEntity turns it into JSON with Gson and reads that JSON back as a
 * FeeEntity. It then rebuilds the entity's date fields from addDate and sets the entity id only
 * when id is above 0. A field copies across only while its name matches FeeEntity's, so renaming
 * one here drops that value from the copy without an error.
 */
package com.zalremex.database;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 费用表单. Field names equal FeeEntity's, because CarDataManager copies one into the other
 * through Gson.
 */
public class Fee {
    /**
     * 0 marks a new fee, and toEntity then stamps the current time as the add date. A positive id
     * is set on the entity as it is.
     */
    private long id;
    private int carId;
    /**
     * Any int is accepted; no range is checked here.
     */
    private int feeType;
    private int violationId;
    /**
     * A Date, while addDate is text. toEntity builds the entity's feeDate, feeMonth and monthName
     * from addDate and overwrites whatever this field copied in.
     */
    private Date feeDate;
    /**
     * toEntity reads this as yyyy年MM月dd日 when it contains 年, otherwise as yyyy-MM-dd. Null, empty
     * or unparseable text falls back to the current date.
     */
    private String addDate;
    private String validDate;
    /**
     * BigDecimal keeps amounts exact, and Gson writes it as a JSON number, so it converts without
     * rounding.
     */
    private BigDecimal feeSum;
    private BigDecimal mileage;
    private BigDecimal youliang;
    private BigDecimal fuel;
    private BigDecimal remainingOil;
    /**
     * Text, unlike the BigDecimal amounts above, so no numeric form is enforced.
     */
    private String price;
    private String uid;
    private String feeName;
    private String oilLabel;
    private String remark1;
    private String remark;
    private String currentAddress;
    private String address;
    private String targetAddress;
    private String duty;
    private String point;
    private String companyName;
    private String currentLatitude;
    private String targetLatitude;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getCarId() { return carId; }
    public void setCarId(int carId) { this.carId = carId; }
    public int getFeeType() { return feeType; }
    public void setFeeType(int feeType) { this.feeType = feeType; }
    public int getViolationId() { return violationId; }
    public void setViolationId(int violationId) { this.violationId = violationId; }
    public Date getFeeDate() { return feeDate; }
    public void setFeeDate(Date feeDate) { this.feeDate = feeDate; }
    public String getAddDate() { return addDate; }
    public void setAddDate(String addDate) { this.addDate = addDate; }
    public String getValidDate() { return validDate; }
    public void setValidDate(String validDate) { this.validDate = validDate; }
    public BigDecimal getFeeSum() { return feeSum; }
    public void setFeeSum(BigDecimal feeSum) { this.feeSum = feeSum; }
    public BigDecimal getMileage() { return mileage; }
    public void setMileage(BigDecimal mileage) { this.mileage = mileage; }
    public BigDecimal getYouliang() { return youliang; }
    public void setYouliang(BigDecimal youliang) { this.youliang = youliang; }
    public BigDecimal getFuel() { return fuel; }
    public void setFuel(BigDecimal fuel) { this.fuel = fuel; }
    public BigDecimal getRemainingOil() { return remainingOil; }
    public void setRemainingOil(BigDecimal remainingOil) { this.remainingOil = remainingOil; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getFeeName() { return feeName; }
    public void setFeeName(String feeName) { this.feeName = feeName; }
    public String getOilLabel() { return oilLabel; }
    public void setOilLabel(String oilLabel) { this.oilLabel = oilLabel; }
    public String getRemark1() { return remark1; }
    public void setRemark1(String remark1) { this.remark1 = remark1; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getCurrentAddress() { return currentAddress; }
    public void setCurrentAddress(String currentAddress) { this.currentAddress = currentAddress; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getTargetAddress() { return targetAddress; }
    public void setTargetAddress(String targetAddress) { this.targetAddress = targetAddress; }
    public String getDuty() { return duty; }
    public void setDuty(String duty) { this.duty = duty; }
    public String getPoint() { return point; }
    public void setPoint(String point) { this.point = point; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getCurrentLatitude() { return currentLatitude; }
    public void setCurrentLatitude(String currentLatitude) { this.currentLatitude = currentLatitude; }
    public String getTargetLatitude() { return targetLatitude; }
    public void setTargetLatitude(String targetLatitude) { this.targetLatitude = targetLatitude; }
}
