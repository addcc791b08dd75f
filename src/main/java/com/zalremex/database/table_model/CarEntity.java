/*
 * Maps one row of the car_infos table for ORMLite: a car with brand, series and model naming,
 * purchase, inspection and registration details, and integer flags for sync, default choice,
 * deletion and limitation. Most columns are public fields that also have getter and setter pairs,
 * so reading either way gives the same value. Numeric-looking data such as price, mileage and type
 * ids is stored as strings, so any arithmetic must parse them first.
 */
package com.zalremex.database.table_model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "car_infos")
public class CarEntity extends BaseEntity {

    @DatabaseField(columnName = "car_name", canBeNull = true, dataType = DataType.STRING)
    public
    String carName;
    /**
     * car_id is an ordinary INTEGER column distinct from the generated id in BaseEntity; FeeEntity
     * also has a car_id column, and CarFeeDao filters fee rows on car_id.
     */
    @DatabaseField(columnName = "car_id", canBeNull = true, dataType = DataType.INTEGER)
    public
    int carId;
    @DatabaseField(columnName = "car_license", canBeNull = true, dataType = DataType.STRING)
    public
    String carLicense;// 车牌号
    @DatabaseField(columnName = "root_model_name", canBeNull = true, dataType = DataType.STRING)
    public
    String rootModelName;// 汽车名称

    @DatabaseField(columnName = "brand_name", canBeNull = true, dataType = DataType.STRING)
    public
    String brandName;// 品牌名称

    @DatabaseField(columnName = "root_series_name", canBeNull = true, dataType = DataType.STRING)
    public
    String rootSeriesName;// 车系名称
    @DatabaseField(columnName = "series_name", canBeNull = true, dataType = DataType.STRING)
    public
    String seriesName;// 车系名称

    /**
     * seriesImage and carLogoImageUrl are plain strings; nothing here checks their form.
     */
    @DatabaseField(columnName = "series_image", canBeNull = true, dataType = DataType.STRING)
    public
    String seriesImage;
    @DatabaseField(columnName = "model_name", canBeNull = true, dataType = DataType.STRING)
    public
    String modelName;
    /**
     * buyTime, checkDate and the other date-like columns are plain strings, so their format is
     * whatever the caller writes, and ordering them in SQL compares text rather than dates.
     */
    @DatabaseField(columnName = "buy_time", canBeNull = true, dataType = DataType.STRING)
    public
    String buyTime;

    @DatabaseField(columnName = "remark", canBeNull = true, dataType = DataType.STRING)
    public
    String remark;

    @DatabaseField(columnName = "check_date", canBeNull = true, dataType = DataType.STRING)
    public
    String checkDate;

    /**
     * buyPrice is a STRING column; callers must parse it for arithmetic, and the database does not
     * reject a malformed value.
     */
    @DatabaseField(columnName = "buy_price", canBeNull = true, dataType = DataType.STRING)
    public
    String buyPrice;

    /**
     * isNew is stored as text while the other flags below are INTEGER columns.
     */
    @DatabaseField(columnName = "is_new", canBeNull = true, dataType = DataType.STRING)
    public
    String isNew;

    /**
     * user_token is the only column here declared canBeNull = false, so a table ORMLite creates
     * from these annotations marks it NOT NULL and a row with a null userToken cannot be stored.
     */
    @DatabaseField(columnName = "user_token", canBeNull = false, dataType = DataType.STRING)
    public
    String userToken;

    @DatabaseField(columnName = "car_runcity", canBeNull = true, dataType = DataType.STRING)
    public
    String carRuncity;

    @DatabaseField(columnName = "car_runcity_name", canBeNull = true, dataType = DataType.STRING)
    public
    String carRuncityName;

    @DatabaseField(columnName = "car_km", canBeNull = true, dataType = DataType.STRING)
    public
    String carKm;

    @DatabaseField(columnName = "cartype_id", canBeNull = true, dataType = DataType.STRING)
    public
    String cartypeId;
    /**
     * syncFlag, isDefault and isDelete are int columns that read 0 in a new object; no code here
     * gives their values meaning, so callers decide it.
     */
    @DatabaseField(columnName = "sync_flag", canBeNull = true, dataType = DataType.INTEGER)
    public
    int syncFlag;
    @DatabaseField(columnName = "is_default", canBeNull = true, dataType = DataType.INTEGER)
    public
    int isDefault;

    @DatabaseField(columnName = "cartype_name", canBeNull = true, dataType = DataType.STRING)
    public
    String cartypeName;
    @DatabaseField(columnName = "is_delete", canBeNull = true, dataType = DataType.INTEGER)
    public
    int isDelete;

    @DatabaseField(columnName = "car_logo_image_url", canBeNull = true, dataType = DataType.STRING)
    public
    String carLogoImageUrl;
    @DatabaseField(columnName = "brand_id", canBeNull = true, dataType = DataType.STRING)
    public
    String brandId;
    @DatabaseField(columnName = "series_id", canBeNull = true, dataType = DataType.STRING)
    public
    String seriesId;

    @DatabaseField(columnName = "model_id", canBeNull = true, dataType = DataType.STRING)
    public
    String modelId;
    /**
     * fuelConsumption and oilBox are text columns, so any numeric use needs parsing by the caller.
     */
    @DatabaseField(columnName = "fuel_consumption", canBeNull = true, dataType = DataType.STRING)
    public
    String fuelConsumption;

    @DatabaseField(columnName = "oil_box", canBeNull = true, dataType = DataType.STRING)
    public
    String oilBox;
    /**
     * engineNumber, frameNumber and registNumber each have their own column apart from the private
     * engine/engineNo, frame/frameNo and regist/registNo fields further down, so the three
     * variants are stored and updated independently.
     */
    @DatabaseField(columnName = "engine_number", canBeNull = true, dataType = DataType.STRING)
    public
    String engineNumber;

    @DatabaseField(columnName = "frame_number", canBeNull = true, dataType = DataType.STRING)
    public
    String frameNumber;
    @DatabaseField(columnName = "regist_number", canBeNull = true, dataType = DataType.STRING)
    public
    String registNumber;

    /**
     * limitationFlag is an INTEGER and limitationDate a string; nothing here ties them together,
     * so setting one leaves the other as it was.
     */
    @DatabaseField(columnName = "limitation_flag", canBeNull = true, dataType = DataType.INTEGER)
    public
    int limitationFlag;
    @DatabaseField(columnName = "limitation_date", canBeNull = true, dataType = DataType.STRING)
    public
    String limitationDate;

    /**
     * getCheckDate and getCheckDateValue, with their setters, read and write the same checkDate
     * field, so either pair changes the one check_date column.
     */
    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * The fields from here on are private, unlike the public columns above, so other code reaches
     * them only through their accessors.
     */
    @DatabaseField(columnName = "engine", canBeNull = true, dataType = DataType.STRING)
    private
    String engine;

    @DatabaseField(columnName = "engine_no", canBeNull = true, dataType = DataType.STRING)
    private
    String engineNo;

    @DatabaseField(columnName = "frame", canBeNull = true, dataType = DataType.STRING)
    private
    String frame;

    @DatabaseField(columnName = "frame_no", canBeNull = true, dataType = DataType.STRING)
    private
    String frameNo;

    /**
     * Alias of getCheckDate that returns the same checkDate field.
     */
    public String getCheckDateValue() {
        return checkDate;
    }

    public void setCheckDateValue(String checkDateValue) {
        this.checkDate = checkDateValue;
    }

    @DatabaseField(columnName = "regist", canBeNull = true, dataType = DataType.STRING)
    private
    String regist;

    @DatabaseField(columnName = "regist_no", canBeNull = true, dataType = DataType.STRING)
    private
    String registNo;
    
    
    
    
    
    /**
     * Accessors for the public fields get or set the field directly with no checks, so a null or
     * empty string passes through unchanged to the column.
     */
    public String getCarName(){
    	return carName;
    }
    public void setCarName(String carName){
    	this.carName=carName;
    }
    
    public int getCarId() {
		return carId;
	}
	public void setCarId(int carId) {
		this.carId = carId;
	}
	
	public String getCarLicense() {
		return carLicense;
	}
	public void setCarLicense(String carLicense) {
		this.carLicense = carLicense;
	}
	public String getRootModelName() {
		return rootModelName;
	}
	public void setRootModelName(String rootModelName) {
		this.rootModelName = rootModelName;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getRootSeriesName() {
		return rootSeriesName;
	}
	public void setRootSeriesName(String rootSeriesName) {
		this.rootSeriesName = rootSeriesName;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public String getSeriesImage() {
		return seriesImage;
	}
	public void setSeriesImage(String seriesImage) {
		this.seriesImage = seriesImage;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public String getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getUserToken() {
		return userToken;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
	public int getSyncFlag() {
		return syncFlag;
	}
	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	public String getCarLogoImageUrl() {
		return carLogoImageUrl;
	}
	public void setCarLogoImageUrl(String carLogoImageUrl) {
		this.carLogoImageUrl = carLogoImageUrl;
	}
	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public String getFuelConsumption() {
		return fuelConsumption;
	}
	public void setFuelConsumption(String fuelConsumption) {
		this.fuelConsumption = fuelConsumption;
	}
	public String getOilBox() {
		return oilBox;
	}
	public void setOilBox(String oilBox) {
		this.oilBox = oilBox;
	}

    /**
     * engine and engineNo are separate columns from engineNumber; writing through one accessor
     * leaves the other two unchanged.
     */
    public String getEngine() {
		return engine;
	}
	public void setEngine(String engine) {
		this.engine = engine;
	}
	public String getEngineNo() {
		return engineNo;
	}
	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}
    public String getEngineNumber() {
		return engineNumber;
	}
	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}
	public String getFrame() {
		return frame;
	}
	public void setFrame(String frame) {
		this.frame = frame;
	}
	public String getFrameNo() {
		return frameNo;
	}
	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}
	public String getFrameNumber() {
		return frameNumber;
	}
	public void setFrameNumber(String frameNumber) {
		this.frameNumber = frameNumber;
	}
	/**
	 * regist, registNo and registNumber likewise map to three distinct columns.
	 */
	public String getRegist() {
		return regist;
	}
	public void setRegist(String regist) {
		this.regist = regist;
	}
	public String getRegistNo() {
		return registNo;
	}
	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}
	public String getRegistNumber() {
		return registNumber;
	}
	public void setRegistNumber(String registNumber) {
		this.registNumber = registNumber;
	}
	public int getLimitationFlag() {
		return limitationFlag;
	}
	public void setLimitationFlag(int limitationFlag) {
		this.limitationFlag = limitationFlag;
	}
	public String getLimitationDate() {
		return limitationDate;
	}
	public void setLimitationDate(String limitationDate) {
		this.limitationDate = limitationDate;
	}
}
