package com.zalremex.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Migration report: the car of the old app. setExtra adds one more detail (engine number, VIN,
 * colour, insurance, inspection, remark) each time it is called.
 */
public class ReportHeader {
    private String userId;
    private String plateNumber;
    private String brand;
    private String series;
    private String model;
    private String buyDate;
    private List<String> extra = new ArrayList<String>();

    public void setUserId(String userId) { this.userId = userId; }
    public void setPlateNumber(String plateNumber) { this.plateNumber = plateNumber; }
    public void setBrand(String brand) { this.brand = brand; }
    public void setSeries(String series) { this.series = series; }
    public void setModel(String model) { this.model = model; }
    public void setBuyDate(String buyDate) { this.buyDate = buyDate; }
    public void setExtra(String extra) { this.extra.add(extra); }
}
