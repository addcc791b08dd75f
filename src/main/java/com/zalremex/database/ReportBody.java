/*
 * Groups one car's header with its five record lists by kind, for posting as JSON. The class has
 * only setters, so its data leaves the object through a serializer that reads fields directly.
 * Each list stays null until it is set.
 */
package com.zalremex.database;

import java.util.List;

/**
 * Migration report of one car, posted as JSON by CMBackupService.
 */
public class ReportBody {
    private ReportHeader header;
    private List<ServiceRecord> serviceRecords;
    private List<TollRecord> tollRecords;
    private List<RepairRecord> repairRecords;
    private List<FineRecord> fineRecords;
    /**
     * Unlike the other kinds, ParkingRecord adds a location field.
     */
    private List<ParkingRecord> parkingRecords;

    public void setHeader(ReportHeader header) { this.header = header; }
    public void setServiceRecords(List<ServiceRecord> serviceRecords) { this.serviceRecords = serviceRecords; }
    public void setTollRecords(List<TollRecord> tollRecords) { this.tollRecords = tollRecords; }
    public void setRepairRecords(List<RepairRecord> repairRecords) { this.repairRecords = repairRecords; }
    public void setFineRecords(List<FineRecord> fineRecords) { this.fineRecords = fineRecords; }
    public void setParkingRecords(List<ParkingRecord> parkingRecords) { this.parkingRecords = parkingRecords; }
}
