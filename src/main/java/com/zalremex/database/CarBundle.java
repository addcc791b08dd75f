/*
 * Groups one car of the old app with its five expense lists, one per kind, so a car and its whole
 * history pass through the migration as one object. Each list is set on its own and stays null
 * until its setter runs. Nothing in this class ties the lists to the car's id.
 */
package com.zalremex.database;

import java.util.List;

/**
 * A car of the old app with its records, as read for the migration.
 */
public class CarBundle {
    private CarRecord car;
    /**
     * All five lists hold the same ExpenseRecord type, so only the field a list sits in shows
     * which kind of record it is.
     */
    private List<ExpenseRecord> serviceRecords;
    private List<ExpenseRecord> tollRecords;
    private List<ExpenseRecord> fineRecords;
    private List<ExpenseRecord> parkingRecords;
    private List<ExpenseRecord> repairRecords;

    public CarRecord getCar() { return car; }
    public void setCar(CarRecord car) { this.car = car; }
    public List<ExpenseRecord> getServiceRecords() { return serviceRecords; }
    public void setServiceRecords(List<ExpenseRecord> serviceRecords) { this.serviceRecords = serviceRecords; }
    public List<ExpenseRecord> getTollRecords() { return tollRecords; }
    public void setTollRecords(List<ExpenseRecord> tollRecords) { this.tollRecords = tollRecords; }
    public List<ExpenseRecord> getFineRecords() { return fineRecords; }
    public void setFineRecords(List<ExpenseRecord> fineRecords) { this.fineRecords = fineRecords; }
    public List<ExpenseRecord> getParkingRecords() { return parkingRecords; }
    public void setParkingRecords(List<ExpenseRecord> parkingRecords) { this.parkingRecords = parkingRecords; }
    public List<ExpenseRecord> getRepairRecords() { return repairRecords; }
    public void setRepairRecords(List<ExpenseRecord> repairRecords) { this.repairRecords = repairRecords; }
}
