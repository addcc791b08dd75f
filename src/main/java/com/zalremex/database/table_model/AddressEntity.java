/*
 * Maps one row of the address table for ORMLite: a named address with a type, decimal longitude
 * and latitude, and a count, with the id column inherited from BaseEntity.
 */
package com.zalremex.database.table_model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;

/**
 * 地址簿实体
 */
@DatabaseTable(tableName = "address")
public class AddressEntity extends BaseEntity {

    /**
     * Stored as INTEGER, but as a Java primitive it reads 0 until set, so canBeNull gives it no
     * null state on the object.
     */
    @DatabaseField(columnName = "type", canBeNull = true, dataType = DataType.INTEGER)
    private int type;
    @DatabaseField(columnName = "name", canBeNull = true, dataType = DataType.STRING)
    private String name;// 地址名
    @DatabaseField(columnName = "address", canBeNull = true, dataType = DataType.STRING)
    private String address;
    /**
     * Coordinates here are BigDecimal with the BIG_DECIMAL type, unlike FeeEntity, which keeps its
     * coordinates as strings.
     */
    @DatabaseField(columnName = "longitude", canBeNull = true, dataType = DataType.BIG_DECIMAL)
    private BigDecimal longitude;
    @DatabaseField(columnName = "latitude", canBeNull = true, dataType = DataType.BIG_DECIMAL)
    private BigDecimal latitude;
    /**
     * Another int column, 0 in a new object; only setAddressCount changes it here.
     */
    @DatabaseField(columnName = "address_count", canBeNull = true, dataType = DataType.INTEGER)
    private int addressCount;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public int getAddressCount() {
        return addressCount;
    }

    public void setAddressCount(int addressCount) {
        this.addressCount = addressCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
