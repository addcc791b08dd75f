/*
 * Holds one car and its fee list for JSON output. The class has setters but no getters, so its
 * data can only leave the object through a serializer that reads fields directly, as Gson does.
 */
package com.zalremex.database;

import java.util.List;

/**
 * A car with its fees as written to the log by CarDataManager.logCarsJson.
 */
public class CarPost {
    /**
     * An int, while CarInfo.localId is a long, so copying that id in takes a narrowing cast.
     */
    private int id;
    private String registNo;
    private String frameNo;
    private String seriesName;
    private String carModel;
    private String carBrand;
    private String buyTime;
    private String remark;
    private String engineNo;
    private String seriesImage;
    private String modelId;
    private String carLicense;
    /**
     * Stays false until setDel runs, so a serialized car shows del false by default.
     */
    private boolean del;
    /**
     * Holds VehicleRecord objects and stays null when setFees is never called.
     */
    private List<VehicleRecord> fees;

    public void setId(int id) { this.id = id; }
    public void setRegistNo(String registNo) { this.registNo = registNo; }
    public void setFrameNo(String frameNo) { this.frameNo = frameNo; }
    public void setSeriesName(String seriesName) { this.seriesName = seriesName; }
    public void setCarModel(String carModel) { this.carModel = carModel; }
    public void setCarBrand(String carBrand) { this.carBrand = carBrand; }
    public void setBuyTime(String buyTime) { this.buyTime = buyTime; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setEngineNo(String engineNo) { this.engineNo = engineNo; }
    public void setSeriesImage(String seriesImage) { this.seriesImage = seriesImage; }
    public void setModelId(String modelId) { this.modelId = modelId; }
    public void setCarLicense(String carLicense) { this.carLicense = carLicense; }
    public void setDel(boolean del) { this.del = del; }
    public void setFees(List<VehicleRecord> fees) { this.fees = fees; }
}
