/*
 * Maps one row of the ORMLite table fee_items onto fields, one annotated column each. Only type,
 * the car details, price, amount and count have getters, and flag only has a setter.
 */
package com.zalremex.database.table_model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 车辆费用项. Field names equal FuelRecord's, because CarDataManager copies one into the other
 * through Gson. money and fen are summed in raw SQL and parsed as int.
 */
@DatabaseTable(tableName = "fee_items")
public class FeeItem extends BaseEntity {

    /**
     * carId, dateTime, money, fen and name have no accessor here, so only reflection reaches them.
     * The column names in the annotations, not the field names, fix the SQL names used when money
     * and fen are summed.
     */
    @DatabaseField(columnName = "car_id", canBeNull = true, dataType = DataType.INTEGER)
    private int carId;
    @DatabaseField(columnName = "date_time", canBeNull = true, dataType = DataType.STRING)
    private String dateTime;
    @DatabaseField(columnName = "money", canBeNull = true, dataType = DataType.INTEGER)
    private int money;
    @DatabaseField(columnName = "fen", canBeNull = true, dataType = DataType.INTEGER)
    private int fen;
    @DatabaseField(columnName = "flag", canBeNull = true, dataType = DataType.INTEGER)
    private int flag;
    @DatabaseField(columnName = "name", canBeNull = true, dataType = DataType.STRING)
    private String name;
    @DatabaseField(columnName = "type", canBeNull = true, dataType = DataType.INTEGER)
    private int type;
    @DatabaseField(columnName = "brand", canBeNull = true, dataType = DataType.STRING)
    private String brand;
    @DatabaseField(columnName = "model", canBeNull = true, dataType = DataType.STRING)
    private String model;
    @DatabaseField(columnName = "plate", canBeNull = true, dataType = DataType.STRING)
    private String plate;
    @DatabaseField(columnName = "vin", canBeNull = true, dataType = DataType.STRING)
    private String vin;
    /**
     * price and amount are FLOAT columns while money and fen are INTEGER ones, so sums over money
     * and fen stay whole numbers.
     */
    @DatabaseField(columnName = "price", canBeNull = true, dataType = DataType.FLOAT)
    private float price;
    @DatabaseField(columnName = "amount", canBeNull = true, dataType = DataType.FLOAT)
    private float amount;
    @DatabaseField(columnName = "count", canBeNull = true, dataType = DataType.INTEGER)
    private int count;

    public int getType() { return type; }
    public String getBrand() { return brand; }
    public String getModel() { return model; }
    public String getPlate() { return plate; }
    public String getVin() { return vin; }
    public float getPrice() { return price; }
    public float getAmount() { return amount; }
    public int getCount() { return count; }
    public void setFlag(int flag) { this.flag = flag; }
}
