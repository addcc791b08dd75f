package com.zalremex.database;

/**
 * Migration report: one fine record of the old app.
 */
public class FineRecord {
    private String date;
    private String cost;
    private String mileage;
    private String detail;

    public void setDate(String date) { this.date = date; }
    public void setCost(String cost) { this.cost = cost; }
    public void setMileage(String mileage) { this.mileage = mileage; }
    public void setDetail(String detail) { this.detail = detail; }
}
