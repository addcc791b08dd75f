package com.zalremex.database;

/**
 * Migration report: the fields every kind of record of the old app carries.
 */
public class ReportRecord {
    private String date;
    private String cost;
    private String mileage;
    private String detail;

    public void setDate(String date) { this.date = date; }
    public void setCost(String cost) { this.cost = cost; }
    public void setMileage(String mileage) { this.mileage = mileage; }
    public void setDetail(String detail) { this.detail = detail; }
}
