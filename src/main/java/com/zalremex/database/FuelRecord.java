/*
 * Holds one fuel-related record as plain string fields plus an integer count, with one getter and
 * one setter per field. It implements Serializable, so it can travel where Java serialization is
 * used. Only the price and amount getters change their value: each turns null or the empty string
 * into "0".
 */
package com.zalremex.database;

import java.io.Serializable;

public class FuelRecord implements Serializable {

    private String name;
    private String type;
    private String brand;
    private String model;
    private String plate;
    private String vin;
    private String price;
    private String amount;
    /**
     * An int field, so it reads 0 until setCount is called.
     */
    private int count;


    public FuelRecord() {
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPrice() {
        // Returns "0" when price is null or the empty string, so this getter never yields either
        // of those; a value of only spaces comes back unchanged.
        return null != price && !"".equals(price) ? price : "0";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        // Same rule as getPrice: a null or empty amount reads as "0", and any other text is
        // returned as stored.
        return null != amount && !"".equals(amount) ? amount : "0";
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
