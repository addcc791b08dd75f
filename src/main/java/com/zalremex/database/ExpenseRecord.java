package com.zalremex.database;

/**
 * An expense row of the old app's database (read by ExpenseDao). date is written Y年M月D日.
 */
public class ExpenseRecord {
    String date, cost, mileage, unitPrice, itemName, detail, location;

    public String getDate() { return date; }
    public String getCost() { return cost; }
    public String getMileage() { return mileage; }
    public String getUnitPrice() { return unitPrice; }
    public String getItemName() { return itemName; }
    public String getDetail() { return detail; }
    public String getLocation() { return location; }
}
