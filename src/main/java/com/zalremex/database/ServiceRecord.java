package com.zalremex.database;

/**
 * Migration report: one service (fuel) record of the old app.
 */
public class ServiceRecord extends ReportRecord {
    private String type;
    private String itemName;
    private String unitPrice;

    public void setType(String type) { this.type = type; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public void setUnitPrice(String unitPrice) { this.unitPrice = unitPrice; }
}
