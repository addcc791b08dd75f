/*
 * Maps one row of the fees table for ORMLite: a cost record tied to a car by carId, with fee name
 * and type, dates kept both as Date columns and as strings, fuel and mileage figures, price and
 * totals, and current and target places with coordinates. Several fields carry no @DatabaseField,
 * so they live only on the object and are lost when a row is saved and read back. The accessors
 * copy values in and out with no checks and no link between related fields, so callers must keep a
 * Date and its string form in step.
 */
package com.zalremex.database.table_model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.util.Date;

@DatabaseTable(tableName = "fees")
public class FeeEntity extends BaseEntity {

    /**
     * carId is a plain INTEGER column, not a foreign key to car_infos; nothing here checks that a
     * matching car row exists.
     */
    @DatabaseField(columnName = "car_id", canBeNull = true, dataType = DataType.INTEGER)
    private
    int carId;
    @DatabaseField(columnName = "company_name", canBeNull = true, dataType = DataType.STRING)
    private
    String companyName;     // 公司名
    @DatabaseField(columnName = "fee_name", canBeNull = true, dataType = DataType.STRING)
    private
    String feeName;            // 费用名称
    /**
     * feeDateTime is a DATE column while feeDate further down holds a string; setFeeDateTime does
     * not update feeDate, so both must be set to keep them matching.
     */
    @DatabaseField(columnName = "fee_date_time", canBeNull = true, dataType = DataType.DATE)
    private
    Date feeDateTime;            // 费用日期格式
    /**
     * addDateTime and the string addDate are likewise independent columns.
     */
    @DatabaseField(columnName = "add_date_time", canBeNull = true, dataType = DataType.DATE)
    private
    Date addDateTime;
    /**
     * validDate is text and validDateTime a DATE; each is read and written on its own.
     */
    @DatabaseField(columnName = "valid_date", canBeNull = true, dataType = DataType.STRING)
    private
    String validDate;        // 有效期
    @DatabaseField(columnName = "valid_date_time", canBeNull = true, dataType = DataType.DATE)
    private
    Date validDateTime;
    /**
     * fuel, youliang, remainingOil, feeSum and distance use BIG_DECIMAL while mileage is a float,
     * so mixing them needs an explicit conversion.
     */
    @DatabaseField(columnName = "fuel", canBeNull = true, dataType = DataType.BIG_DECIMAL)
    private
    BigDecimal fuel;
    /**
     * As a float, mileage holds about seven significant digits, so 123456.78 is stored as
     * 123456.78125.
     */
    @DatabaseField(columnName = "mileage", canBeNull = true, dataType = DataType.FLOAT)
    private
    float mileage;
    @DatabaseField(columnName = "youliang", canBeNull = true, dataType = DataType.BIG_DECIMAL)
    private
    BigDecimal youliang;    // 油量
    @DatabaseField(columnName = "remark", canBeNull = true, dataType = DataType.STRING)
    private
    String remark;            // 备注
    /**
     * syncFlag is an int column that reads 0 until set, as in CarEntity.
     */
    @DatabaseField(columnName = "sync_flag", canBeNull = true, dataType = DataType.INTEGER)
    private
    int syncFlag;
    @DatabaseField(columnName = "point", canBeNull = true, dataType = DataType.STRING)
    private
    String point;
    @DatabaseField(columnName = "oil_label", canBeNull = true, dataType = DataType.STRING)
    private
    String oilLabel;
    @DatabaseField(columnName = "remaining_oil", canBeNull = true, dataType = DataType.BIG_DECIMAL)
    private
    BigDecimal remainingOil;
    @DatabaseField(columnName = "fee_sum", canBeNull = true, dataType = DataType.BIG_DECIMAL)
    private
    BigDecimal feeSum;
    @DatabaseField(columnName = "duty", canBeNull = true, dataType = DataType.STRING)
    private
    String duty;
    @DatabaseField(columnName = "current_address", canBeNull = true, dataType = DataType.STRING)
    private
    String currentAddress;
    /**
     * Current, plain and target coordinates are kept as strings, unlike the BigDecimal coordinates
     * in AddressEntity, so comparing them compares text.
     */
    @DatabaseField(columnName = "current_longitude", canBeNull = true, dataType = DataType.STRING)
    private
    String currentLongitude;
    @DatabaseField(columnName = "current_latitude", canBeNull = true, dataType = DataType.STRING)
    private
    String currentLatitude;
    @DatabaseField(columnName = "longitude", canBeNull = true, dataType = DataType.STRING)
    private
    String longitude;
    @DatabaseField(columnName = "latitude", canBeNull = true, dataType = DataType.STRING)
    private
    String latitude;
    @DatabaseField(columnName = "target_address", canBeNull = true, dataType = DataType.STRING)
    private
    String targetAddress;
    @DatabaseField(columnName = "target_longitude", canBeNull = true, dataType = DataType.STRING)
    private
    String targetLongitude;
    @DatabaseField(columnName = "target_latitude", canBeNull = true, dataType = DataType.STRING)
    private
    String targetLatitude;
    /**
     * violationId is an int column and reads 0 when never set.
     */
    @DatabaseField(columnName = "violation_id", canBeNull = true, dataType = DataType.INTEGER)
    private
    int violationId;
    private
    String status;
    /**
     * remainingOilRate is stored as text, separate from the BigDecimal remainingOil.
     */
    @DatabaseField(columnName = "remaining_oil_rate", canBeNull = true, dataType = DataType.STRING)
    private
    String remainingOilRate;
    @DatabaseField(columnName = "distance", canBeNull = true, dataType = DataType.BIG_DECIMAL)// 行驶的里程数
    private
    BigDecimal distance;
    @DatabaseField(columnName = "remark1", canBeNull = true, dataType = DataType.STRING)
    private
    String remark1;                // 备注
    /**
     * The Java name beforeOrNext differs from its column is_before_or_after; queries built with
     * column names must use the latter.
     */
    @DatabaseField(columnName = "is_before_or_after", canBeNull = true, dataType = DataType.INTEGER)
    private
    int beforeOrNext;
    @DatabaseField(columnName = "fee_date", canBeNull = true, dataType = DataType.STRING)
    private
    String feeDate;            // 费用日期格式
    /**
     * feeMonth and monthName are separate text columns with no derivation between them here.
     */
    @DatabaseField(columnName = "fee_month", canBeNull = true, dataType = DataType.STRING)
    private
    String feeMonth;            // 费用
    @DatabaseField(columnName = "month_name", canBeNull = true, dataType = DataType.STRING)
    private
    String monthName;
    @DatabaseField(columnName = "address", canBeNull = true, dataType = DataType.STRING)
    private
    String address;
    @DatabaseField(columnName = "add_date", canBeNull = true, dataType = DataType.STRING)
    private
    String addDate;
    /**
     * uid is a text column separate from the numeric inherited id.
     */
    @DatabaseField(columnName = "uid", canBeNull = true, dataType = DataType.STRING)
    private
    String uid;
    /**
     * price is text while feeSum is BIG_DECIMAL; nothing here computes one from the other.
     */
    @DatabaseField(columnName = "price", canBeNull = true, dataType = DataType.STRING)
    private
    String price;
    /**
     * feeType is an INTEGER column; the values it takes are chosen by callers.
     */
    @DatabaseField(columnName = "fee_type", canBeNull = true, dataType = DataType.INTEGER)
    private
    int feeType;
    /**
     * date, like status, has no column and exists only on the object.
     */
    private String date;

    /**
     * setId overwrites the inherited id; because BaseEntity allows generated-id insert, a row
     * inserted with a non-zero id keeps that id instead of receiving a generated one.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Sets id directly, with the same effect as BaseEntity(long id).
     */
    public FeeEntity(long id) {
        this.id = id;
    }

    /**
     * No-argument constructor, which ORMLite needs to build objects from query results.
     */
    public FeeEntity() {

    }
    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }






    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int type) {
        feeType = type;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeDate() {
        return feeDate;
    }

    public void setFeeDate(String feeDate) {
        this.feeDate = feeDate;
    }

    public Date getFeeDateTime() {
        return feeDateTime;
    }

    public void setFeeDateTime(Date feeDateTime) {
        this.feeDateTime = feeDateTime;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public Date getAddDateTime() {
        return addDateTime;
    }

    public void setAddDateTime(Date addDateTime) {
        this.addDateTime = addDateTime;
    }

    public Date getValidDateTime() {
        return validDateTime;
    }

    public void setValidDateTime(Date validDateTime) {
        this.validDateTime = validDateTime;
    }

    public String getFeeMonth() {
        return feeMonth;
    }

    public void setFeeMonth(String feeMonth) {
        this.feeMonth = feeMonth;
    }

    public BigDecimal getFuel() {
        return fuel;
    }

    public void setFuel(BigDecimal fuel) {
        this.fuel = fuel;
    }


    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }


    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public BigDecimal getYouliang() {
        return youliang;
    }

    public void setYouliang(BigDecimal youliang) {
        this.youliang = youliang;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddDate() {
        return addDate;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getOilLabel() {
        return oilLabel;
    }

    public void setOilLabel(String oilLabel) {
        this.oilLabel = oilLabel;
    }

    public BigDecimal getRemainingOil() {
        return remainingOil;
    }

    public void setRemainingOil(BigDecimal remainingOil) {
        this.remainingOil = remainingOil;
    }

    public BigDecimal getFeeSum() {
        return feeSum;
    }

    public void setFeeSum(BigDecimal feeSum) {
        this.feeSum = feeSum;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(String currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(String currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public String getTargetLongitude() {
        return targetLongitude;
    }

    public void setTargetLongitude(String targetLongitude) {
        this.targetLongitude = targetLongitude;
    }

    public String getTargetLatitude() {
        return targetLatitude;
    }

    public void setTargetLatitude(String targetLatitude) {
        this.targetLatitude = targetLatitude;
    }

    public int getViolationId() {
        return violationId;
    }

    public void setViolationId(int violationId) {
        this.violationId = violationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * getDeltaMilige and setDeltaMilige read and write deleeee, which has no column, so the value
     * is not stored.
     */
    public BigDecimal getDeltaMilige() {
        return deleeee;
    }

    public void setDeltaMilige(BigDecimal deleeee) {
        this.deleeee = deleeee;
    }

    /**
     * The getter and setter names differ in case (getBaiGongLiYouhao, setBaigongliYouhao), so
     * bean-style tools that pair accessors by name may not treat them as one property; the field
     * behind them has no column.
     */
    public String getBaiGongLiYouhao() {
        return baigongliYouhao;
    }

    public void setBaigongliYouhao(String baigongliYouhao) {
        this.baigongliYouhao = baigongliYouhao;
    }

    public String getBaigongLiYouFei() {
        return baigongLiYouFei;
    }

    public void setBaigongLiYouFei(String baigongLiYouFei) {
        this.baigongLiYouFei = baigongLiYouFei;
    }

    /**
     * setDeltaYouhao and getDeltaYouhao hold bigDecimasddl, which also has no column.
     */
    public void setDeltaYouhao(BigDecimal bigDecimasddl) {
        this.bigDecimasddl = bigDecimasddl;
    }

    public BigDecimal getDeltaYouhao() {
        return bigDecimasddl;
    }

    public int getBeforeOrNext() {
        return beforeOrNext;
    }

    public void setBeforeOrNext(int beforeOrNext) {
        this.beforeOrNext = beforeOrNext;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    /**
     * Stores the string as given, without checking it against remainingOil.
     */
    public void setRemainingOilRate(String remainingOilRate) {
        this.remainingOilRate = remainingOilRate;
    }

    public String getRemainingOilRate() {
        return remainingOilRate;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }


    private                BigDecimal bigDecimasddl;
    private BigDecimal deleeee;
    private String baigongliYouhao;
    private String baigongLiYouFei;
    private String money;

    /**
     * Returns the money string, which has no column and is distinct from price and feeSum.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


}
