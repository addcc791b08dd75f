/*
 * One row of the old car table. The fields are package-private, so CarDao fills them directly and
 * other code reads them through the getters. Any text field is null when the table lacks its
 * column. Only id must exist, since CarDao reads it with getColumnIndexOrThrow.
 */
package com.zalremex.database;

/**
 * A car row of the old app's database (read by the legacy CarDao).
 */
public class CarRecord {
    int id;
    String userId, plateNumber, brand, series, model, buyDate, engineNumber, vin, color;
    String insuranceCompany, insuranceDate, inspectionDate, remark;

    public int getId() { return id; }
    public String getUserId() { return userId; }
    public String getPlateNumber() { return plateNumber; }
    public String getBrand() { return brand; }
    public String getSeries() { return series; }
    public String getModel() { return model; }
    public String getBuyDate() { return buyDate; }
    public String getEngineNumber() { return engineNumber; }
    public String getVin() { return vin; }
    public String getColor() { return color; }
    public String getInsuranceCompany() { return insuranceCompany; }
    public String getInsuranceDate() { return insuranceDate; }
    public String getInspectionDate() { return inspectionDate; }
    public String getRemark() { return remark; }
}
