package com.zalremex.database;

/**
 * Migration report: one parking record of the old app.
 */
public class ParkingRecord extends ReportRecord {
    private String location;

    public void setLocation(String location) { this.location = location; }
}
