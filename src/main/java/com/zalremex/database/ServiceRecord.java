package com.zalremex.database;

/**
 * Migration report: one service (fuel) record of the old app.
 */
public class ServiceRecord {
    private String date;
    private String cost;
    private String type;
    private String mileage;
    private String itemName;
    private String unitPrice;
    private String detail;

    public void setDate(String date) { this.date = date; }
    public void setCost(String cost) { this.cost = cost; }
    public void setType(String type) { this.type = type; }
    public void setMileage(String mileage) { this.mileage = mileage; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public void setUnitPrice(String unitPrice) { this.unitPrice = unitPrice; }
    public void setDetail(String detail) { this.detail = detail; }
}
