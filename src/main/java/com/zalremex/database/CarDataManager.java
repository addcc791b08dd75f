/*
 * Serves as the single data layer between screens and the local car and expense database. It owns
 * one DAO each for cars, fee records, per-car fee items and addresses, plus a CarPrefs instance
 * that supplies the fuel-classification bounds. Entities become view and post types mostly by
 * serialising them with Gson and parsing the JSON into the target class, so a field carries over
 * only where the serialized names match. Fee saving normalises the date and, when syncFlag is 1,
 * checks mileage against neighbouring records of types 1 and 2 before stamping month, year and
 * flag and inserting. The statistics methods walk type 1 records in list order, derive fuel used,
 * distance and a per-100 rate for each consecutive pair, classify each interval, and combine the
 * normal intervals with DAO sums into totals, averages and report objects. Most public methods
 * catch every Throwable, log it and return null, an empty or partly filled result, or a default
 * number.
 */
package com.zalremex.database;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import javax.inject.Singleton;
import javax.inject.Inject;
import com.zalremex.util2.CommonUtils;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.DateUtils2;
import com.zalremex.util2.StringUtils;
import com.zalremex.basedata.carfee.CarFeeStatistics;
import com.zalremex.basedata.carfee.ConsumptionItem;
import com.zalremex.basedata.carfee.FuelRecordPage;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemCostData;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.basedata.carfeeNew.CarFeeNewListResult;
import com.zalremex.basedata.expenses.ExpenseCounts;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.database.cache.AddressDao;
import com.zalremex.database.cache.CarDao;
import com.zalremex.database.cache.CarFeeDao;
import com.zalremex.database.cache.FeeDao;
import com.zalremex.database.exception.DatabaseException;
import com.zalremex.database.table_model.AddressEntity;
import com.zalremex.database.table_model.CarEntity;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.database.table_model.FeeItem;
import com.zalremex.prefs.CarPrefs;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Injected as one shared instance. Every DAO is created from the same Context in the constructor,
 * so all methods read and write the same database, and the default-car broadcast goes through that
 * Context.
 */
@Singleton
public class CarDataManager {

    /**
     * Also assigned in the constructor. Every car lookup, each default-car change and the
     * getOilBox value used by the fuel statistics go through this DAO.
     */
    @Inject
    private CarDao carDao;

    /**
     * Fee records of every type: saves, deletes, per-type sums, first dates and the ordered type 1
     * lists that the fuel statistics walk.
     */
    private FeeDao feeDao;
    /**
     * Source of FeeItem rows and of the per-car CountTriple summary.
     */
    private CarFeeDao carFeeItemDao;
    /**
     * Read only by getAddresses.
     */
    private AddressDao addressDao;

    /**
     * After construction, used only to send the change_default_car broadcast.
     */
    private Context context;
    /**
     * Supplies the record count and the lower and upper ratio bounds used to classify fuel
     * intervals; a zero from any of them falls back to a built-in value.
     */
    private CarPrefs feeConfig;

    /**
     * Builds each store from the given Context. Any failure while opening one is thrown to the
     * caller; open() is the variant that turns it into null.
     */
    @Inject
    public CarDataManager(Context context) throws Throwable {
        this.context = context;
        carDao = new CarDao(context);
        feeDao = new FeeDao(context);
        carFeeItemDao = new CarFeeDao(context);
        addressDao = new AddressDao(context);
        feeConfig = new CarPrefs(context);
    }

    /**
     * For the screens that keep the store in a field: null, with the cause logged, when the
     * database cannot be opened.
     */
    public static CarDataManager open(Context context) {
        try {
            return new CarDataManager(context);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * 获取一个车辆信息
     */
    public CarInfo getCar(long carId) {
        // Converts by serialising the entity to JSON and parsing it as CarInfo, so only fields
        // with matching serialized names are filled. A missing row hands Gson a null entity, which
        // serialises to "null" and parses back to null. Any thrown failure also leaves null.
        CarInfo result = null;
        try {
            Gson gson = new Gson();

            CarEntity carEntity = carDao.findById(carId);
            String strCarEntity = gson.toJson(carEntity);
            result = gson.fromJson(strCarEntity, CarInfo.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取车辆列表
     */
    public List<CarInfo> getAllCars() {
        // Each entity goes through the same JSON round trip as getCar. If anything fails midway,
        // the cars already converted are dropped and a fresh empty list is returned, so callers
        // never receive null.
        try {
            List<CarInfo> results = new ArrayList<CarInfo>();

            Gson gson = new Gson();

            List<CarEntity> list = carDao.getCarList();
            for (CarEntity carEntity : list) {
                String strCarEntity = gson.toJson(carEntity);
                CarInfo car = gson.fromJson(strCarEntity, CarInfo.class);
                results.add(car);
            }
            return results;
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<CarInfo>();
        }
    }

    /**
     * 获取默认车辆
     */
    public CarInfo getDefaultCar() {
        // Returns null when no car is marked default. Only SQLException is caught here, so unlike
        // getCar, any other exception from the DAO or Gson reaches the caller.
        CarInfo result = null;
        try {
            Gson gson = new Gson();
            CarEntity carEntity = carDao.getDefaultCar();
            if(carEntity == null) {
            	return null;
            } else {
	            String strCarEntity = gson.toJson(carEntity);
	            result = gson.fromJson(strCarEntity, CarInfo.class);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 更新车辆信息
     */
    public CarInfo updateCar(CarInfo car) {
        // Copies the CarInfo into a CarEntity through JSON, marks it with sync flag 0 and saves it
        // with carDao.insert. isDefault is taken from seatCount, the field toCar fills from
        // CarBean.isDefault. On any failure the method returns null instead of the argument, which
        // is how callers learn of it.
        try {
            Gson gson = new Gson();
            String strCarEntity = gson.toJson(car);
            CarEntity carEntity = gson.fromJson(strCarEntity, CarEntity.class);
            carEntity.setSyncFlag(0);
            carEntity.setIsDefault(car.seatCount);
            carDao.insert(carEntity);
        } catch (Throwable ex) {
            car = null;
        }
        return car;
    }

    /**
     * 添加车辆
     */
    public CarInfo addCar(CarInfo car) {
        // Same conversion as updateCar, but the entity is saved with sync flag 1. After the
        // insert, the entity's id is copied back into the CarInfo so the caller holds the stored
        // id. Failure returns null.
        try {
            Gson gson = new Gson();
            String strCarEntity = gson.toJson(car);

            CarEntity carEntity = gson.fromJson(strCarEntity, CarEntity.class);
            carEntity.setSyncFlag(1);
            carEntity.setIsDefault(car.seatCount);
            carDao.insert(carEntity);

            car.setCarId(carEntity.getId());
        } catch (Throwable ex) {
            car = null;
        }
        return car;
    }

    /**
     * 设置默认车辆
     */
    public void setDefaultCar(int carId) {
        try {
            // A missing car ends the method silently: no default is cleared and no broadcast is
            // sent.
            CarEntity carEntity = carDao.findById(carId);
            if (carEntity != null) {
                // The clear runs before this entity is saved with isDefault 1, and the broadcast
                // is sent only after both steps have completed.
                carDao.clearDefaultCar();
                carEntity.setIsDefault(1);
                carDao.insert(carEntity);

                Intent intent = new Intent("change_default_car");
                context.sendBroadcast(intent);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置默认车辆
     */
    public void setDefaultCarBean(CarInfo carBean) {
        // Works like setDefaultCar, except that the car is looked up by carBean.getCarId(). A null
        // carBean throws inside the try and is only logged.
        try {
            CarEntity carEntity = carDao.findById(carBean.getCarId());
            if (carEntity != null) {
                carDao.clearDefaultCar();
                carEntity.setIsDefault(1);
                carDao.insert(carEntity);

                Intent intent = new Intent("change_default_car");
                context.sendBroadcast(intent);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除车辆
     */
    public void deleteCar(int category) {
        try {
            // The argument is first translated with getCarIndex, which returns -1 when its lookup
            // fails, and the result is used as the row id for findById. If no row matches, nothing
            // is deleted.
            CarEntity entity = carDao.findById(getCarIndex(category));
            if (entity != null) {
                carDao.deleteCar(entity);
                // Reads the flag from the entity loaded before the delete. When the removed car
                // was the default, the car info saved in UserPrefs is cleared and the first car
                // still listed is promoted: it is marked default, saved and written back to
                // UserPrefs. With no cars left, UserPrefs stays cleared.
                if (entity.getIsDefault() == 1) {
                    UserPrefs.getInstance().clearCarInfo();

                    List<CarEntity> carEntityList = carDao.getCarList();
                    for (CarEntity pair : carEntityList) {
                        pair.setIsDefault(1);

                        carDao.insert(pair);

                        long carOil = 0;
                        // An empty oilBox is stored as 0. Text that is not a whole number throws
                        // NumberFormatException after the car was already saved as default, so
                        // UserPrefs keeps the cleared state.
                        if (!StringUtils.isEmpty(pair.oilBox)) {
                            carOil = Long.parseLong(pair.oilBox);
                        }
                        UserPrefs.getInstance().saveCarInfo(pair.carId + "", pair.seriesName, pair.carLicense, pair.seriesImage, carOil, pair.cartypeId);
                        // Only the first remaining car is promoted.
                        break;
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取车辆费用项统计信息
     */
    public CountTriple getCarFeeItem(int carId) {
        try {
            // Returns the DAO summary, or a new empty CountTriple when the DAO throws, so callers
            // never see null.
            return carFeeItemDao.getCarSummary(carId);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return new CountTriple();
    }

    /**
     * 转换所有车辆和费用记录
     */
    public void syncAll() {
        try {
            // Converts every car and every synced fee record in turn. The first exception from any
            // DAO call or conversion ends the whole pass and is only logged.
            List<CarEntity> carlIst = carDao.getCars();
            for (CarEntity car : carlIst) {
                toCarPost(car);
            }

            List<FeeEntity> feeList = feeDao.listSynced();
            for (FeeEntity feeEntity : feeList) {
                VehicleRecord temp = toFeeItem(feeEntity);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取车辆费用列表
     */
    public List<FeeEntity> getAllFees() {
        // The list is created before the try, so a failure while iterating returns the records
        // copied so far rather than an empty list.
        List<FeeEntity> feeList = new ArrayList<FeeEntity>();

        try {
            for (FeeEntity fee : feeDao.listSynced()) {
                feeList.add(fee);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return feeList;
    }

    /**
     * 以 JSON 输出所有车辆及其费用到日志
     */
    public void logCarsJson() {
        try {
            Gson gson = new Gson();

            // Each car is converted with toCarPost and given the fee records found by its carId,
            // each converted with toFeeItem. The whole list is then written as one JSON string at
            // info level. A failure on any car or fee drops the log output entirely.
            List<CarPost> carList = new ArrayList<CarPost>();
            List<CarEntity> list = carDao.getCarItems();
            for (CarEntity carEntity : list) {
                CarPost post = toCarPost(carEntity);

                List<FeeEntity> feeList = feeDao.listByCar(carEntity.getCarId());
                List<VehicleRecord> postList = new ArrayList<VehicleRecord>();

                for (FeeEntity feeEntity : feeList) {
                    VehicleRecord temp = toFeeItem(feeEntity);
                    postList.add(temp);
                }
                post.setFees(postList);

                carList.add(post);
            }
            String log = gson.toJson(carList);
            Log.i("CM TAG", "========D=D=D=D=D=D=======" + log.toString());

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every empty text field becomes "", so the post never carries nulls. del is set from
     * isDelete == 1.
     */
    private CarPost toCarPost(CarEntity car) {
        CarPost post = new CarPost();
        // The long row id is narrowed to int; an id above Integer.MAX_VALUE would wrap.
        post.setId((int) car.getId());

        if (TextUtils.isEmpty(car.getRegistNo())) {
            post.setRegistNo("");
        } else {
            post.setRegistNo(car.getRegistNo());
        }

        if (TextUtils.isEmpty(car.getFrameNo())) {
            post.setFrameNo("");
        } else {
            post.setFrameNo(car.getFrameNo());
        }
        if (TextUtils.isEmpty(car.getSeriesName())) {
            post.setSeriesName("");
        } else {
            post.setSeriesName(car.getSeriesName());
        }
        if (TextUtils.isEmpty(car.getModelName())) {
            post.setCarModel("");
        } else {
            post.setCarModel(car.getModelName());
        }
        if (TextUtils.isEmpty(car.getBrandName())) {
            post.setCarBrand("");
        } else {
            post.setCarBrand(car.getBrandName());
        }
        if (TextUtils.isEmpty(car.getBuyTime())) {
            post.setBuyTime("");
        } else {
            post.setBuyTime(car.getBuyTime());
        }
        post.setDel(car.getIsDelete() == 1);
        if (TextUtils.isEmpty(car.getRemark())) {
            post.setRemark("");
        } else {
            post.setRemark(car.getRemark());
        }
        if (TextUtils.isEmpty(car.getEngineNo())) {
            post.setEngineNo("");
        } else {
            post.setEngineNo(car.getEngineNo());
        }
        if (TextUtils.isEmpty(car.getSeriesImage())) {
            post.setSeriesImage("");
        } else {
            post.setSeriesImage(car.getSeriesImage());
        }
        if (TextUtils.isEmpty(car.getModelId())) {
            post.setModelId("");
        } else {
            post.setModelId(car.getModelId());
        }
        if (TextUtils.isEmpty(car.getCarLicense())) {
            post.setCarLicense("");
        } else {
            post.setCarLicense(car.getCarLicense());
        }

        return post;
    }

    /**
     * Builds a VehicleRecord from a fee record. The common fields are copied for every type, with
     * empty text replaced by "". Everything after the feeType check is copied only for types other
     * than 5, so type 5 records keep the VehicleRecord's initial values for mileage, price, oil
     * and point.
     */
    private VehicleRecord toFeeItem(FeeEntity feeEntity) {
        VehicleRecord temp = new VehicleRecord();
        temp.setId(feeEntity.getId());

        int feeType = feeEntity.getFeeType();
        temp.setFeeType(feeType);
        // The amount is cut to an int through float, which drops the fraction rather than
        // rounding: 99.70 becomes 99. A null feeSum throws.
        temp.setFeeSum((int) feeEntity.getFeeSum().floatValue());
        temp.setCarId(feeEntity.getCarId());

        if (TextUtils.isEmpty(feeEntity.getFeeName())) {
            temp.setFeeName("");
        } else {
            temp.setFeeName(feeEntity.getFeeName());
        }
        if (TextUtils.isEmpty(feeEntity.getFeeDate())) {
            temp.setFeeDate("");
        } else {
            temp.setFeeDate(feeEntity.getFeeDate());
        }
        if (TextUtils.isEmpty(feeEntity.getRemark())) {
            temp.setRemark("");
        } else {
            temp.setRemark(feeEntity.getRemark());
        }
        if (feeType != 5) {
            // Mileage is narrowed to int the same way.
            temp.setMileage((int) feeEntity.getMileage());

            String price = feeEntity.getPrice();
            // Empty text and a single space become 0. Any other non-numeric price throws
            // NumberFormatException out of this method.
            if (TextUtils.isEmpty(price) || price.equals(" ") || price.length() == 0) {
                temp.setPrice(0d);
            } else {
                temp.setPrice(Double.parseDouble(price));
            }
            if (TextUtils.isEmpty(feeEntity.getOilLabel())) {
                temp.setOilLabel("");
            } else {
                temp.setOilLabel(feeEntity.getOilLabel());
            }
            // Set here from the stored remainingOil, then overwritten below when a percentage
            // string is present.
            temp.setRemainingOil(feeEntity.getRemainingOil());
            temp.setYouliang(feeEntity.getYouliang().floatValue());
            if (TextUtils.isEmpty(feeEntity.getCompanyName())) {
                temp.setCompanyName("");
            } else {
                temp.setCompanyName(feeEntity.getCompanyName());
            }

            // Empty text, a single space and the literal "null" all give 0. Any other text must be
            // a whole number, so "12.5" throws.
            if (TextUtils.isEmpty(feeEntity.getPoint()) || " ".equals(feeEntity.getPoint()) || "null".equals(feeEntity.getPoint()) || feeEntity.getPoint().length() <= 0) {
                temp.setPoint(0);
            } else {
                temp.setPoint(Integer.parseInt(feeEntity.getPoint()));
            }

            // The percentage is divided by 100 and kept to two decimals, rounding half up: "75"
            // gives 0.75 and "33.333" gives 0.33.
            if (feeEntity.getRemainingOilRate() != null && !CommonUtils.isBlank(feeEntity.getRemainingOilRate())) {
                temp.setRemainingOil(new java.math.BigDecimal(feeEntity.getRemainingOilRate()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP));
            }
        }
        return temp;
    }

    /**
     * 获取一个费用项
     */
    public Fee getFee(long feeId) {
        Fee result = null;
        try {
            // This Gson uses the yyyy-MM-dd date pattern, so Date fields are written and read back
            // as dates only, and any time of day is lost in the round trip. A missing row or any
            // failure returns null.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

            FeeEntity feeEntity = feeDao.findById(feeId);
            String strEntity = gson.toJson(feeEntity);
            result = gson.fromJson(strEntity, Fee.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存一个费用项
     */
    public FeeEntity saveFee(Fee feeItem) throws DatabaseException {
        // Passes sync flag 1, which turns on the mileage checks.
        return saveFee(feeItem, 1);
    }

    /**
     * 保存一个费用项, syncFlag 为 1 时校验行驶里程
     */
    public FeeEntity saveFee(Fee feeItem, int syncFlag) throws DatabaseException {
        // Copies the Fee into a FeeEntity through JSON, normalises its date, runs the mileage
        // checks when syncFlag is 1, fills the derived date fields and inserts. A failed check
        // throws DatabaseException with a message naming the conflicting mileage. A failed insert
        // returns null instead, so callers can tell the two outcomes apart.
        Gson gson = new Gson();
        String strEntity = gson.toJson(feeItem);
        FeeEntity feeEntity = gson.fromJson(strEntity, FeeEntity.class);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String feeDate = feeItem.getAddDate();
        // Without an add date, the record is dated today.
        if (StringUtils.isEmpty(feeDate)) {
            feeDate = simpleDateFormat.format(new Date());
        }
        Date feeDateTime = null;
        try {
            // Text containing 年 is parsed with the yyyy年MM月dd日 pattern; other text must match
            // yyyy-MM-dd. Either way, the stored feeDate is written back in the dash form.
            if (feeDate.contains("年")) {
                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            }
            feeDateTime = simpleDateFormat.parse(feeDate);
            feeEntity.setFeeDateTime(feeDateTime);
            // The formatter is switched back to the dash pattern because it is reused below for
            // feeDate, the error messages and validDate.
            if (feeDate.contains("年")) {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            }
            feeEntity.setFeeDate(simpleDateFormat.format(feeDateTime));

        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        FeeEntity maxBeforeFeeEntity = null;
        FeeEntity minAfterFeeEntity = null;

        FeeEntity sameFeeEntity = null;

        // Records saved with any other syncFlag skip every mileage check.
        if (syncFlag == 1) {
            // Id 0 on the copied entity marks a new record.
            if (feeEntity.getId() == 0) { // 新增
                try {
                    // Only fee types 1 and 2 look up neighbours. For other types all three stay
                    // null and every check below passes.
                    if (feeEntity.getFeeType() == 1 || feeEntity.getFeeType() == 2) {
                        // maxBefore serves as the lower mileage bound, minAfter as the upper
                        // bound, and sameFee as a possible duplicate at the same date, type and
                        // mileage.
                        maxBeforeFeeEntity = feeDao.getMaxMileageBefore(feeItem.getCarId(), feeEntity.getFeeDateTime(), feeEntity.getFeeType());
                        minAfterFeeEntity = feeDao.getMinMileageAfter(feeItem.getCarId(), feeEntity.getFeeDateTime(), feeEntity.getFeeType());
                        sameFeeEntity = feeDao.findExactFee(feeItem.getCarId(), feeEntity.getFeeDateTime(), feeEntity.getFeeType(), feeItem.getMileage());
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // An existing record with the same mileage rejects the save outright.
                if (sameFeeEntity != null && feeEntity.getMileage() == sameFeeEntity.getMileage()) {
                    throw new DatabaseException(simpleDateFormat.format(feeItem.getFeeDate()) + "已存在行驶里程" + sameFeeEntity.getMileage() + "的记录");
                } else {
                    // With both neighbours, the mileage must lie strictly between them. Example:
                    // 10000 before and 12000 after accept 11000 but reject 10000 and 12000.
                    // Neighbours with equal mileage skip the range check entirely.
                    if (maxBeforeFeeEntity != null) {
                        if (minAfterFeeEntity != null) {
                            if (minAfterFeeEntity.getMileage() != maxBeforeFeeEntity.getMileage()) {
                                if (feeEntity.getMileage() >= minAfterFeeEntity.getMileage() || feeEntity.getMileage() <= maxBeforeFeeEntity.getMileage()) {
                                    throw new DatabaseException(simpleDateFormat.format(feeItem.getFeeDate()) + "行驶里程应大于" + maxBeforeFeeEntity.getMileage() + "小于" + minAfterFeeEntity.getMileage());
                                }
                            }
                        } else {
                            // With only an earlier neighbour, the new mileage must be strictly
                            // greater, so a neighbour at 10000 rejects 10000.
                            if (feeEntity.getMileage() <= maxBeforeFeeEntity.getMileage()) {
                                throw new DatabaseException(simpleDateFormat.format(feeItem.getFeeDate()) + "行驶里程应大于" + maxBeforeFeeEntity.getMileage());
                            }
                        }
                    } else {
                        // With only a later neighbour, the new mileage must be strictly less.
                        if (minAfterFeeEntity != null) {
                            if (feeEntity.getMileage() >= minAfterFeeEntity.getMileage()) {
                                throw new DatabaseException(simpleDateFormat.format(feeItem.getFeeDate()) + "行驶里程应小于" + minAfterFeeEntity.getMileage());
                            }
                        }
                    }
                }
            } else { // 修改
                // Editing runs the same lookups, but a neighbour carrying this record's own id is
                // ignored. This way an unchanged mileage does not clash with the stored copy of
                // the record being edited.
                if (feeEntity.getFeeType() == 1 || feeEntity.getFeeType() == 2) {
                    try {
                        maxBeforeFeeEntity = feeDao.getMaxMileageBefore(feeItem.getCarId(), feeEntity.getFeeDateTime(), feeEntity.getFeeType());
                        minAfterFeeEntity = feeDao.getMinMileageAfter(feeItem.getCarId(), feeEntity.getFeeDateTime(), feeEntity.getFeeType());
                        sameFeeEntity = feeDao.findExactFee(feeItem.getCarId(), feeEntity.getFeeDateTime(), feeEntity.getFeeType(), feeItem.getMileage());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    // A duplicate counts only when it belongs to a different record.
                    if (sameFeeEntity != null && feeEntity.getMileage() == sameFeeEntity.getMileage() && sameFeeEntity.getId() != feeEntity.getId()) {
                        throw new DatabaseException(simpleDateFormat.format(feeItem.getFeeDate()) + "已存在行驶里程" + sameFeeEntity.getMileage() + "的记录");
                    } else {
                        // When maxBefore is this record itself, control falls to the else branch,
                        // which checks only the upper bound.
                        if (maxBeforeFeeEntity != null && maxBeforeFeeEntity.getId() != feeEntity.getId()) {
                            if (minAfterFeeEntity != null) {
                                if (minAfterFeeEntity.getMileage() != maxBeforeFeeEntity.getMileage()) {
                                    if (feeEntity.getMileage() >= minAfterFeeEntity.getMileage() || feeEntity.getMileage() <= maxBeforeFeeEntity.getMileage()) {
                                        throw new DatabaseException(simpleDateFormat.format(feeItem.getFeeDate()) + "行驶里程应大于" + maxBeforeFeeEntity.getMileage() + "小于" + minAfterFeeEntity.getMileage());
                                    }
                                }
                            } else {
                                if (feeEntity.getMileage() <= maxBeforeFeeEntity.getMileage()) {
                                    throw new DatabaseException(simpleDateFormat.format(feeItem.getFeeDate()) + "行驶里程应大于" + maxBeforeFeeEntity.getMileage());
                                }
                            }
                        } else {
                            if (minAfterFeeEntity != null) {
                                // The upper bound is skipped as well when minAfter is this record.
                                if (minAfterFeeEntity.getId() != feeEntity.getId()) {
                                    if (feeEntity.getMileage() >= minAfterFeeEntity.getMileage()) {
                                        throw new DatabaseException(simpleDateFormat.format(feeItem.getFeeDate()) + "行驶里程应小于" + minAfterFeeEntity.getMileage());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A positive id from the Fee is applied to the entity. Zero or a negative id leaves the id
        // from the JSON copy, which the next check treats as new when it is 0.
        if (feeItem.getId() > 0) {
            feeEntity.setId(feeItem.getId());
        }

        if (feeEntity.getId() == 0) { // 添加
            // New records get the current moment both as yyyy-MM-dd HH:mm:ss text and as a Date.
            feeEntity.setAddDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            feeEntity.setAddDateTime(new Date());
        }
        // A non-null validDate is replaced with today's date in both forms; the Fee's own value is
        // not copied.
        if (feeItem.getValidDate() != null) {
            feeEntity.setValidDate(simpleDateFormat.format(new Date()));
            feeEntity.setValidDateTime(new Date());
        }

        SimpleDateFormat monthSdf = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy");

        // feeMonth gets yyyy-MM and monthName gets the four-digit year, both taken from the parsed
        // fee date. calcFuelStats groups intervals by the month form.
        feeEntity.setFeeMonth(monthSdf.format(feeDateTime));

        feeEntity.setMonthName(yearSdf.format(feeDateTime));
        // The flag is stored exactly as passed.
        feeEntity.setSyncFlag(syncFlag);

        try {
            // A failed insert is swallowed and reported through the null return, not through an
            // exception.
            feeDao.insert(feeEntity);
        } catch (Throwable throwable) {
            feeEntity = null;
        }
        return feeEntity;
    }

    /**
     * 保存服务器已确认的费用项
     */
    public void saveEntity(FeeEntity feeEntity) {
        try {
            // Stores the entity exactly as given, with no date normalisation, mileage check or
            // flag change. Failures are only logged.
            feeDao.insert(feeEntity);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除一个费用项
     */
    public void deleteFee(FeeEntity feeItem) {
        try {
            // Failures are only logged; the caller gets no signal.
            feeDao.deleteEntity(feeItem);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the car id to findByType and converts each AddressEntity to android.location.Address
     * through JSON, so only fields whose serialized names match Address fields are filled. On
     * failure it returns an empty list, never null.
     */
    public List<Address> getAddresses(int carId) {
        List<Address> results = null;
        try {
            results = new ArrayList<Address>();

            List<AddressEntity> list = addressDao.findByType(carId);
            Gson gson = new Gson();

            for (AddressEntity entity : list) {
                String strEntity = gson.toJson(entity);
                Address addr = gson.fromJson(strEntity, Address.class);
                results.add(addr);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            results = new ArrayList<Address>();
        }
        return results;
    }

    /**
     * Converts each FeeItem to FuelRecord through JSON. Unlike getAddresses, a failure returns
     * null rather than an empty list, and hasCarFeeItems allows for that.
     */
    public List<FuelRecord> getCarFeeItems(int carId) {
        List<FuelRecord> results = null;
        try {
            results = new ArrayList<FuelRecord>();

            List<FeeItem> items = carFeeItemDao.findByCar(carId);
            for (FeeItem item : items) {
                Gson gson = new Gson();
                String strItem = gson.toJson(item);
                FuelRecord carItem = gson.fromJson(strItem, FuelRecord.class);
                results.add(carItem);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            results = null;
        }
        return results;
    }

    /**
     * Copies the fields by hand, turning type, price and amount into strings by concatenation. A
     * missing item makes the first getter throw, and the method then returns null.
     */
    public FuelRecord getCarFeeItemData(int feeItemId) {
        FuelRecord carItem = null;
        try {
            FeeItem item = carFeeItemDao.findById(feeItemId);

            carItem = new FuelRecord();
            carItem.setPlate(item.getPlate());
            carItem.setModel(item.getModel());
            carItem.setType(item.getType() + "");
            carItem.setVin(item.getVin());
            carItem.setBrand(item.getBrand());
            carItem.setPrice(item.getPrice() + "");
            carItem.setAmount(item.getAmount() + "");
            carItem.setCount(item.getCount());
        } catch (Throwable ex) {
            ex.printStackTrace();
            carItem = null;
        }
        return carItem;
    }

    /**
     * 将费用项标记为 1 并保存
     */
    public void updateCarFeeItemFlag(int feeItemId) {
        // Loads the item, sets flag 1 and saves it. A missing item throws inside the try, so
        // nothing is saved and the error is only logged.
        try {
            FeeItem item = carFeeItemDao.findById(feeItemId);
            item.setFlag(1);
            carFeeItemDao.updateItem(item);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills a NoticeRecord from the car's engine, engineNo, frame, frameNo, regist and registNo
     * values, placed into the date, address, phone, remark, status and code slots as written. The
     * record is created before the lookup, so a missing car returns an empty record rather than
     * null.
     */
    public NoticeRecord getCarInfo(int carId) {
        NoticeRecord temp = new NoticeRecord();
        try {
            CarEntity carEntity = carDao.findById(carId);

            temp.setDate(carEntity.getEngine());
            temp.setAddress(carEntity.getEngineNo());
            temp.setPhone(carEntity.getFrame());
            temp.setRemark(carEntity.getFrameNo());
            temp.setStatus(carEntity.getRegist());
            temp.setCode(carEntity.getRegistNo());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * True only when getCarFeeItems returns a non-null, non-empty list; a failed read counts as no
     * items.
     */
    public boolean hasCarFeeItems(int carId) {
        List<FuelRecord> items = getCarFeeItems(carId);
        return (items != null && items.size() > 0);
    }

    /**
     * 删除所有费用
     */
    public void clearFees() {
        // Deletes the records one at a time. A failure stops the loop and leaves the remaining
        // records in place.
        try {
            List<FeeEntity> list = feeDao.listByUser();
            for (FeeEntity entity : list) {
                feeDao.deleteEntity(entity);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * True when any of the engine, frame or regist numbers is non-blank. A missing car throws
     * inside the try, and the result stays false.
     */
    public boolean hasFuelData(int carId) {
        boolean ret = false;
        try {
            CarEntity carEntity = carDao.findById(carId);
            if (!CommonUtils.isBlank(carEntity.getEngineNumber()) || !CommonUtils.isBlank(carEntity.getFrameNumber()) || !CommonUtils.isBlank(carEntity.getRegistNumber())) {
                ret = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * A failed lookup returns -1, which deleteCar passes on to findById.
     */
    public int getCarIndex(int id) {
        int ret = -1;
        try {
            ret = carDao.findIdByCarId(id);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the id that findIdByViolationId yields for the string, not a count; deleteFeeById
     * uses it as a row id. A failure returns 0.
     */
    public int countFees(String feeId) {
        int ret = 0;
        try {
            ret = feeDao.findIdByViolationId(feeId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Deletes every car. Each CarInfo's model, which toCar fills from CarBean.carId, is parsed as
     * an int and passed to deleteCar. Nothing here catches, so a model that is not a whole number
     * throws NumberFormatException and stops the loop.
     */
    public void refreshCarFees() {
        List<CarInfo> allCars = getAllCars();
        for (CarInfo carBean : allCars) {
            deleteCar(Integer.parseInt(carBean.getModel()));
        }
    }

    /**
     * Maps CarBean fields into CarInfo fields under different names, as assigned below; toCarBean
     * applies the reverse mapping. year is always 1 and address is the current user id, and
     * toCarBean carries neither of them back.
     */
    public CarInfo toCar(CarBean bean) {
        CarInfo car = new CarInfo();
        car.updateTime = bean.brandId;
        car.model = bean.carId;
        car.insuranceNo = bean.brandName;

        car.createTime = bean.seriesPic;
        car.coverImage = bean.seriesId;
        car.fuelType = bean.seriesName;

        car.ownerPhone = bean.carNo;
        car.remark = bean.buyDate;
        car.year = 1;

        car.brand = bean.price;
        // seatCount carries the default flag; updateCar and addCar copy it into isDefault.
        car.seatCount = bean.isDefault;
        car.engineNo = bean.isNew;

        // tankage becomes text here and is parsed back in toCarBean.
        car.fuelTankCapacity = "" + bean.tankage;
        car.nickname = bean.engine;
        car.address = UserPrefs.getInstance().getUid();

        car.frameNo = bean.carRunCity;
        car.color = bean.carRunCityName;
        car.vin = bean.carKm;

        car.purchaseDate = bean.carTypeId;
        car.registerDate = bean.carTypeName;

        return car;
    }

    /**
     * Reverses toCar field for field, so a CarBean converted to CarInfo and back keeps every
     * mapped value.
     */
    public CarBean toCarBean(CarInfo car) {
        CarBean bean = new CarBean();
        bean.brandId = car.updateTime;
        bean.carId = car.model;
        bean.brandName = car.insuranceNo;

        bean.seriesPic = car.createTime;
        bean.seriesId = car.coverImage;
        bean.seriesName = car.fuelType;

        bean.carNo = car.ownerPhone;
        bean.buyDate = car.remark;

        bean.price = car.brand;
        bean.isDefault = car.seatCount;
        bean.isNew = car.engineNo;

        // Empty text gives 0. Other non-numeric text throws NumberFormatException, because nothing
        // here catches it.
        if (StringUtils.isEmpty(car.fuelTankCapacity)) {
            bean.tankage = 0;
        } else {
            bean.tankage = Long.parseLong(car.fuelTankCapacity);
        }
        bean.engine = car.nickname;

        bean.carRunCity = car.frameNo;
        bean.carRunCityName = car.color;
        bean.carKm = car.vin;

        bean.carTypeId = car.purchaseDate;
        bean.carTypeName = car.registerDate;

        return bean;
    }

    /**
     * Returns latestViolationId for the car, or 0 on failure.
     */
    public int getCarFeeCount(int carId) {
        int number = 0;
        try {
            number = feeDao.latestViolationId(carId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * 获取车辆的月度费用统计
     */
    public List<BigDecimal> getMonthlyStats(int carId, int month) {
        // Returns eleven values in fixed positions: the month sums for type arguments 0 and 1;
        // three month figures from calcFuelStats; the all-time type 0 sum; the average daily cost;
        // the overall normal rate; the highest and lowest interval rates; and the day count. Any
        // failure returns null.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // month is an offset from the current month: 0 is this month and -1 the previous one.
            // The resulting yyyy-MM label selects both the DAO sums and the stats filter.
            calendar.add(Calendar.MONTH, month);

            SimpleDateFormat monthSdf = new SimpleDateFormat("yyyy-MM");
            String curMonth = monthSdf.format(calendar.getTime());

            FeeEntity monthRepairFee = feeDao.getMonthlySum(0, carId, curMonth);
            FeeEntity monthOilFee = feeDao.getMonthlySum(1, carId, curMonth);

            List<BigDecimal> results = new ArrayList<BigDecimal>();
            // Both sums are rounded to two decimals. A null sum entity throws, and the method then
            // returns null.
            results.add(monthRepairFee.getFeeSum().setScale(2, BigDecimal.ROUND_HALF_UP));
            results.add(monthOilFee.getFeeSum().setScale(2, BigDecimal.ROUND_HALF_UP));

            List<FeeEntity> list = feeDao.listByCarAndType(carId, 1);
            // With a non-null month, calcFuelStats returns five entries: overall rate, interval
            // list, month rate, month fee per distance and the latest interval's rate.
            List<Object> aveFeeMile = calcFuelStats(list, carId, curMonth, null);

            // The figures are added as month rate, latest interval rate, then month fee per
            // distance, which is not the order they come back in.
            results.add((BigDecimal) aveFeeMile.get(2));
            results.add((BigDecimal) aveFeeMile.get(4));
            results.add((BigDecimal) aveFeeMile.get(3));

            FeeEntity totalGoHomeFee = feeDao.getFeeSumByType(carId, 0); // 总支出

            SimpleDateFormat fullSdf = new SimpleDateFormat("yyyy-MM-dd");
            String firstDate = feeDao.getFirstFeeDate(carId, 0);
            String today = fullSdf.format(new Date());
            // The days from the first type 0 record to today feed the daily average and are also
            // returned as the last value.
            int totalDays = DateUtils2.daysBetween(firstDate, today);

            FeeEntity insuranceFee = feeDao.getFeeSumByType(carId, 3); // 保险费
            BigDecimal tempInsuranceFee = new BigDecimal(0);
            if (insuranceFee != null) {
                tempInsuranceFee = insuranceFee.getFeeSum();
            }
            int totalCount3 = feeDao.countFees(carId, 3);
            // The daily cost is (total − insurance) / days plus insurance / (count × 365).
            // Example: 12000 total with 3650 insurance in one record over 500 days gives 16.70 +
            // 10.00, which is 26.70. A zero day count is treated as one day.
            BigDecimal dailiFee = totalGoHomeFee.getFeeSum().subtract(tempInsuranceFee);
            dailiFee = dailiFee.divide(new BigDecimal(Math.max(totalDays, 1)), 3, BigDecimal.ROUND_HALF_UP);

            BigDecimal aveInsuranceFee = new BigDecimal(0);
            if (totalCount3 == 0) {
                aveInsuranceFee = tempInsuranceFee.multiply(new BigDecimal(365)).setScale(3, BigDecimal.ROUND_HALF_UP);
            } else {
                aveInsuranceFee = tempInsuranceFee.divide(new BigDecimal(totalCount3).multiply(new BigDecimal(365)), 3, BigDecimal.ROUND_HALF_UP);
            }

            BigDecimal totalAveDayFee = dailiFee.add(aveInsuranceFee);
            totalAveDayFee = totalAveDayFee.setScale(2, BigDecimal.ROUND_HALF_UP);

            // setScale without a rounding mode throws ArithmeticException when the sum has more
            // than two nonzero decimals, and the catch then makes the whole result null.
            results.add(totalGoHomeFee.getFeeSum().setScale(2));
            results.add(totalAveDayFee);

            List<FeeStats> aveFeeStats = (List<FeeStats>) aveFeeMile.get(1);
            // The max and min cover rates of every classification, LOW and HIGH included.
            BigDecimal maxFeeStats = maxFuelRate(aveFeeStats); // 百公里最大油耗
            BigDecimal minFeeStats = minFuelRate(aveFeeStats); // 百公里最小油耗
            results.add((BigDecimal) aveFeeMile.get(0));
            results.add(maxFeeStats.setScale(2));
            results.add(minFeeStats.setScale(2));
            results.add(new BigDecimal(totalDays).setScale(0));

            return results;
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Returns getOilBox for the car, or 60 when the lookup fails; the statistics methods use the
     * same fallback inline.
     */
    public float getFuelRate(int carId) {
        float ret = 60;
        try {
            ret = carDao.getOilBox(carId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * Walks the fuel records in list order and turns each consecutive pair into a FeeStats
     * interval. Fuel used is the earlier record's remainingOil times the oil rate, plus its
     * youliang, minus the later record's remainingOil times the oil rate. Distance is the mileage
     * difference, and the rate is fuel used times 100 over distance. Example with oil rate 60:
     * 0.25 remaining and 40 youliang, then 0.5 remaining after 500 more mileage, gives 15.00 + 40
     * − 30.00 = 25.00 used and 5.00 per 100.
     */
    protected List<Object> calcFuelStats(List<FeeEntity> fuelRecordList, int carId, String month, CarFeeStatistics statistics) {
        List<Object> ret = new ArrayList<Object>();
        List<FeeStats> list = new ArrayList<FeeStats>();

        BigDecimal normalMile = new BigDecimal(0);
        BigDecimal normalAveMarkFuel = new BigDecimal(0).setScale(2);
        BigDecimal normalMonthFee = new BigDecimal(0).setScale(2);
        BigDecimal normalFee = new BigDecimal(0);

        // Zero settings fall back to 10 records and ratio bounds of 0.2 and 1.8. The fallbacks are
        // built from doubles, so they sit just above 0.2 and 1.8: a ratio of exactly 0.20
        // classifies LOW, while 1.80 stays NORMAL.
        int bounds = feeConfig.getBounds();
        int defaultCount = bounds == 0 ? 10 : bounds;

        BigDecimal minBounds = new BigDecimal(feeConfig.getMinBounds());
        minBounds = minBounds.compareTo(new BigDecimal(0)) == 0 ? new BigDecimal(0.2) : minBounds;

        BigDecimal maxBounds = new BigDecimal(feeConfig.getMaxBounds());
        maxBounds = maxBounds.compareTo(new BigDecimal(0)) == 0 ? new BigDecimal(1.8) : maxBounds;

        int i = 0;
        FeeEntity lastRecord = null;
        int count = fuelRecordList.size();

        float oilRate = 60;
        try {
            oilRate = carDao.getOilBox(carId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        for (FeeEntity fuelRecord : fuelRecordList) {
            // setFuel overwrites the fuel value on the caller's entities, so the list passed in is
            // changed.
            fuelRecord.setFuel(new BigDecimal(oilRate));
            // The first record only opens the first interval, so n records give n − 1 entries.
            if (i != 0) {
                FeeStats temp = new FeeStats();
                temp.setUnit(fuelRecord.getFeeMonth());

                temp.setCurrency(fuelRecord.getFeeDate());
                BigDecimal firstMulti = lastRecord.getRemainingOil().multiply(lastRecord.getFuel()).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal add = lastRecord.getYouliang();
                BigDecimal secondMulti = fuelRecord.getRemainingOil().multiply(fuelRecord.getFuel()).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal subtract = firstMulti.add(add).subtract(secondMulti).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal val = new BigDecimal(fuelRecord.getMileage()).subtract(new BigDecimal(lastRecord.getMileage())).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal averageFuel = null;
                // Zero distance gives CarPrefs.BIG_VALUE as the rate instead of dividing, and that
                // value is classified like any other.
                if (val.compareTo(new BigDecimal(0)) == 0) {
                    averageFuel = new BigDecimal(CarPrefs.BIG_VALUE);
                } else {
                    averageFuel = subtract.multiply(new BigDecimal(100)).divide(val, 2, BigDecimal.ROUND_HALF_UP);
                }

                // The FeeStats setters are used as named: maxCost holds the distance, totalMileage
                // the fuel used, totalFuel the per-100 rate and repairCount the record's violation
                // id.
                temp.setMaxCost(val);
                temp.setTotalMileage(subtract);
                temp.setTotalFuel(averageFuel);
                temp.setRepairCount(fuelRecord.getViolationId());
                // Classification uses the integer part of the rate. Below 3 is LOW when the rate
                // is positive and LODW otherwise; above 25 is HIGH. Rates from 3 up to 25.99 go on
                // to the checks below.
                if (averageFuel.intValue() < 3) {
                    if (averageFuel.compareTo(new BigDecimal(0)) == 1) {
                        temp.setFuelCount(FeeStats.Priority.LOW.getPriority());
                    } else {
                        temp.setFuelCount(FeeStats.Priority.LODW.getPriority());
                    }
                } else if (averageFuel.intValue() > 25) {
                    temp.setFuelCount(FeeStats.Priority.HIGH.getPriority());
                } else { // 正常计数
                    // The first in-range interval, before any normal fuel has accumulated, is
                    // NORMAL. Until record index defaultCount it stays NORMAL; after that it is
                    // compared with the running average of normal intervals. Example: average 8
                    // and rate 15 give a ratio of 1.88, above 1.8, so HIGH; average 20 and rate
                    // 3.5 give 0.18, below 0.2, so LOW.
                    if (normalMile.compareTo(new BigDecimal(0)) == 1) {
                        if (i < defaultCount) {
                            temp.setFuelCount(FeeStats.Priority.NORMAL.getPriority());
                        } else {
                            BigDecimal totalAveFuel = normalMile.multiply(new BigDecimal(100)).divide(normalAveMarkFuel, 3, BigDecimal.ROUND_HALF_UP);
                            if (averageFuel.compareTo(totalAveFuel) == 1) {
                                BigDecimal val2 = averageFuel.divide(totalAveFuel, 2, BigDecimal.ROUND_HALF_UP);
                                if (maxBounds.compareTo(val2) == -1) {
                                    temp.setFuelCount(FeeStats.Priority.HIGH.getPriority());
                                } else {
                                    temp.setFuelCount(FeeStats.Priority.NORMAL.getPriority());
                                }
                            } else {
                                if (averageFuel.compareTo(totalAveFuel) == -1) {
                                    BigDecimal val3 = averageFuel.divide(totalAveFuel, 2, BigDecimal.ROUND_HALF_UP);
                                    if (minBounds.compareTo(val3) == 1) {
                                        temp.setFuelCount(FeeStats.Priority.LOW.getPriority());
                                    } else {
                                        temp.setFuelCount(FeeStats.Priority.NORMAL.getPriority());
                                    }
                                } else {
                                    temp.setFuelCount(FeeStats.Priority.NORMAL.getPriority());
                                }
                            }
                        }
                    } else {
                        temp.setFuelCount(FeeStats.Priority.NORMAL.getPriority());
                    }

                    // Only NORMAL intervals feed the running sums: normalMile collects fuel used,
                    // normalAveMarkFuel collects distance, and normalFee adds the fee of the
                    // record that opened the interval.
                    if (temp.getFuelCount() == FeeStats.Priority.NORMAL.getPriority()) {
                        normalMile = normalMile.add(temp.getTotalMileage());
                        normalAveMarkFuel = normalAveMarkFuel.add(temp.getMaxCost());
                        normalFee = normalFee.add(lastRecord.getFeeSum());
                    }
                }
                list.add(temp);
            }
            ++i;
            lastRecord = fuelRecord;
        }

        BigDecimal totalAveFuel = new BigDecimal(0).setScale(2);
        // No records give 0.00, and records without normal distance give -1. Otherwise the result
        // is fuel over distance times 100.
        if (count != 0) {
            if (normalAveMarkFuel.compareTo(new BigDecimal(0)) != 0) {
                totalAveFuel = normalMile.multiply(new BigDecimal(100)).divide(normalAveMarkFuel, 2, BigDecimal.ROUND_HALF_UP);
            } else {
                totalAveFuel = new BigDecimal(-1);
            }
        } else {
            totalAveFuel = new BigDecimal(0).setScale(2);
        }

        if (statistics != null) {
            // averageOilFee is the normal fee divided by normal distance, with the same 0 and -1
            // cases.
            BigDecimal averageOilFee = (count != 0) ? (normalAveMarkFuel.compareTo(new BigDecimal(0)) != 0 ? normalFee.divide(normalAveMarkFuel, 2, BigDecimal.ROUND_HALF_UP) : new BigDecimal(-1)) : new BigDecimal(0);
            statistics.averageOilFee = averageOilFee + "";
        }

        ret.add(totalAveFuel);
        ret.add(list);

        // Without a month, the list ends after three entries, the third always 0.00.
        if (StringUtils.isEmpty(month)) {
            totalAveFuel = new BigDecimal(0).setScale(2);
            ret.add(totalAveFuel);
        } else {
            totalAveFuel = new BigDecimal(0).setScale(2);
            BigDecimal totalMonthFuel = new BigDecimal(0);
            int monthRecords = 0;
            BigDecimal totalFeeFuel = new BigDecimal(0);
            BigDecimal lastFee = new BigDecimal(0);

            // Only NORMAL intervals whose unit equals the month label count; unit is the later
            // record's feeMonth.
            for (FeeStats stat : filterByMonth(month, list)) {
                if (stat.getFuelCount() == FeeStats.Priority.NORMAL.getPriority()) {
                    ++monthRecords;
                    totalAveFuel = totalAveFuel.add(stat.getTotalMileage());
                    totalMonthFuel = totalMonthFuel.add(stat.getMaxCost());

                    int index = 0;
                    // Finds the record whose violationId matches the interval's repairCount,
                    // keeping the last match. It then adds the fee of the record before it, the
                    // one that opened the interval.
                    for (int j = 0; j < fuelRecordList.size(); j++) {
                        if (fuelRecordList.get(j).getViolationId() == stat.getRepairCount()) {
                            index = j;
                        }
                    }
                    if (index < fuelRecordList.size()) {
                        lastFee = fuelRecordList.get(index - 1).getFeeSum();
                        totalFeeFuel = totalFeeFuel.add(lastFee);
                    }
                }
            }

            if (monthRecords == 0) {
                totalAveFuel = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
            } else {
                // The month rate is fuel over distance times 100 for the month's normal intervals:
                // 0.00 when there are none, and -1 when their distance sums to zero.
                totalAveFuel = (totalMonthFuel.compareTo(new BigDecimal(0)) != 0) ? totalAveFuel.multiply(new BigDecimal(100)).divide(totalMonthFuel, 2, BigDecimal.ROUND_HALF_UP) : new BigDecimal(-1);
            }
            ret.add(totalAveFuel);

            totalAveFuel = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Month fee per distance is computed only when both the fee sum and the distance are
            // positive; otherwise it is 0.00.
            totalAveFuel = totalFeeFuel.compareTo(new BigDecimal(0)) == 1 ? (totalMonthFuel.compareTo(new BigDecimal(0)) == 1 ? totalFeeFuel.divide(totalMonthFuel, 2, BigDecimal.ROUND_HALF_UP) : totalAveFuel) : totalAveFuel;
            ret.add(totalAveFuel);

            // The last entry is the most recent interval's rate, whatever its month or
            // classification, or 0.00 with no intervals.
            if (list.size() >= 1) {
                totalAveFuel = list.get(list.size() - 1).getTotalFuel().setScale(2, BigDecimal.ROUND_HALF_UP);
                ret.add(totalAveFuel);
            } else {
                totalAveFuel = new BigDecimal(0).setScale(2);
                ret.add(totalAveFuel);
            }
        }

        return ret;
    }

    /**
     * Keeps list order; an entry with a null unit throws.
     */
    private List<FeeStats> filterByMonth(String month, List<FeeStats> list) {
        List<FeeStats> filtered = new ArrayList<FeeStats>();
        for (int i = 0; i < list.size(); i++) {
            FeeStats feeStat = list.get(i);
            if (feeStat.getUnit().equals(month)) {
                filtered.add(feeStat);
            }
        }
        return filtered;
    }

    /**
     * Returns the highest per-100 rate across all intervals, LOW and HIGH ones included. The first
     * of equal values is kept, and an empty or null list gives 0.00.
     */
    protected BigDecimal maxFuelRate(List<FeeStats> result) {
        if (result == null || result.size() == 0) {
            return new BigDecimal(0).setScale(2);
        }
        BigDecimal maxFuel = result.get(0).getTotalFuel();
        for (int i = 1; i < result.size(); i++) {
            FeeStats stat = result.get(i);
            if (stat.getTotalFuel().compareTo(maxFuel) == 1) {
                maxFuel = stat.getTotalFuel();
            }
        }
        return maxFuel;
    }

    /**
     * Returns the lowest rate by the same rules as maxFuelRate.
     */
    protected BigDecimal minFuelRate(List<FeeStats> result) {
        if (result == null || result.size() == 0) {
            return new BigDecimal(0).setScale(2);
        }
        BigDecimal minFuel = result.get(0).getTotalFuel();
        for (int i = 1; i < result.size(); i++) {
            FeeStats stat = result.get(i);
            if (stat.getTotalFuel().compareTo(minFuel) == -1) {
                minFuel = stat.getTotalFuel();
            }
        }
        return minFuel;
    }

    /**
     * Returns the DAO's counts, or null on failure.
     */
    public ExpenseCounts getExpenseStats(String carId) {
        ExpenseCounts ret = null;
        try {
            ret = feeDao.getExpenses(carId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    /**
     * 车辆费用统计
     */
    public CarFeeStatistics buildCarFeeSummary(String carId) throws Throwable {
        // Fills a CarFeeStatistics with two-decimal text totals per fee type and with per-type
        // consumption histories. An empty id returns null. A non-numeric id or any DAO failure is
        // thrown to the caller, since nothing here catches.
        if (StringUtils.isEmpty(carId)) {
            return null;
        }
        int carIntId = Integer.parseInt(carId);

        CarFeeStatistics statistics = new CarFeeStatistics();

        BigDecimal totalFee = new BigDecimal(feeDao.getFeeSum(carId, 0));
        // Totals become text with two decimals, so 1234.5 becomes "1234.50".
        statistics.totalFee = totalFee.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Adding zero months leaves the current date; the same Calendar later gives the year and
        // month index.
        calendar.add(Calendar.MONTH, 0);
        SimpleDateFormat monthSdf = new SimpleDateFormat("yyyy-MM");
        String curMonth = monthSdf.format(calendar.getTime());

        FeeEntity monthFeeEntity = feeDao.getMonthlySum(0, carIntId, curMonth);
        // The rounded value passes through float before becoming text, so trailing zeros drop:
        // 12.50 becomes "12.5", unlike the other totals.
        statistics.monthFee = monthFeeEntity.getFeeSum().setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";

        BigDecimal totalOilAmount = new BigDecimal(feeDao.getYouliangSum(carId));
        statistics.totalOil = totalOilAmount.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        BigDecimal totalOilFee = new BigDecimal(feeDao.getFeeSum(carId, 1));
        statistics.totalOilFee = totalOilFee.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        List<FeeEntity> goHome = feeDao.listByCarAndType(carIntId, 1);
        // Passing statistics lets calcFuelStats write averageOilFee. With a null month, only
        // entries 0 and 1 are read.
        List<Object> values = calcFuelStats(goHome, Integer.parseInt(carId), null, statistics);

        List<FeeStats> results = (List<FeeStats>) values.get(1);
        BigDecimal aveRate = new BigDecimal(values.get(0).toString());

        BigDecimal aveRate2 = aveRate.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal totalFee2 = feeDao.getMonthFeeSum(carId, calendar.get(Calendar.YEAR), 0); // 总费用
        BigDecimal totalFee3 = feeDao.getMonthFeeSum(carId, calendar.get(Calendar.YEAR), 3);

        int monthIndex = calendar.get(Calendar.MONTH) + 1;

        // The year-to-date type 0 sum minus the type 3 sum is spread over the months elapsed this
        // year, and the type 3 sum is spread over twelve. Example: a 6000 total with 1200 of type
        // 3 in the sixth month gives 800 + 100, so 900.00.
        BigDecimal monthTotalFee = totalFee2.subtract(totalFee3);
        monthTotalFee = monthTotalFee.divide(new BigDecimal(monthIndex), 3, BigDecimal.ROUND_HALF_UP);
        monthTotalFee = monthTotalFee.add(totalFee3.divide(new BigDecimal(12), 3, BigDecimal.ROUND_HALF_UP));
        monthTotalFee = monthTotalFee.setScale(2, BigDecimal.ROUND_HALF_UP);

        statistics.monthAverageFee = monthTotalFee + "";
        statistics.averageConsumption = aveRate2 + "";

        // The remaining totals come from fee types 4, 2, 3, 5, 6, 7, 9, 8 and 10, each rounded to
        // two decimals.
        BigDecimal totalUpkeep = new BigDecimal(feeDao.getFeeSum(carId, 4));
        statistics.totalUpkeepFee = totalUpkeep.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        BigDecimal totalRepair = new BigDecimal(feeDao.getFeeSum(carId, 2));
        statistics.totalMaintenance = totalRepair.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        BigDecimal totalInsuranceFee = new BigDecimal(feeDao.getFeeSum(carId, 3));
        statistics.totalInsurance = totalInsuranceFee.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        BigDecimal totalOtherFee = new BigDecimal(feeDao.getFeeSum(carId, 5));
        statistics.totalOtherFee = totalOtherFee.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        BigDecimal totalVehicleFee = new BigDecimal(feeDao.getFeeSum(carId, 6));
        statistics.totalVehicle = totalVehicleFee.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        BigDecimal totalParkFee = new BigDecimal(feeDao.getFeeSum(carId, 7));
        statistics.totalPark = totalParkFee.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        BigDecimal totalPeccancy = new BigDecimal(feeDao.getFeeSum(carId, 9));
        statistics.totalPeccancy = totalPeccancy.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        BigDecimal totalPass = new BigDecimal(feeDao.getFeeSum(carId, 8));
        statistics.totalPass = totalPass.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        BigDecimal totalDangerFee = new BigDecimal(feeDao.getFeeSum(carId, 10));
        statistics.totalDanger = totalDangerFee.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

        statistics.consumptionList = new ArrayList<ConsumptionItem>();
        // Builds one ConsumptionItem for each data type 0, 1 and 2 from the DAO's mileage and date
        // histories.
        for (int i = 0; i < 3; i++) {
            ConsumptionItem item = new ConsumptionItem();
            item.dataType = i;

            item.firstMileage = new ArrayList<String>();

            List<Object> forMileage = feeDao.getMileageHistory(carIntId, i);
            // The history lists are read by position: entry 0 is the end value and entry 1 the
            // list of first values. For mileage, entry 2 holds the violation ids that link records
            // to intervals.
            item.endMileage = forMileage.get(0).toString();

            item.firstMileage = (List<String>) forMileage.get(1);
            List<String> violationIds1 = (List<String>) forMileage.get(2);

            List<Object> forDate = feeDao.getDateHistory(carIntId, i);
            item.endTime = forDate.get(0).toString();
            item.firstTime = (List<String>) forDate.get(1);
            item.averageConsumption = statistics.averageConsumption;

            // The count comes from the date list, not from the matched intervals.
            item.consumptionsNum = item.firstTime.size();

            List<FeeStats> currentStat = new ArrayList<FeeStats>();
            // Matching compares each violation id with repairCount as text. Ids are taken in
            // history order, so the consumptions follow that order.
            for (String violationId : violationIds1) {
                for(int j = 0; j < results.size(); j++) {
                    FeeStats stats = results.get(j);
                    if(violationId.equals(stats.getRepairCount() + "")) {
                        currentStat.add(stats);
                    }
                }
            }

            item.consumptions = new ArrayList<Float>();
            for (FeeStats stats : currentStat) {
            	// Rates are rounded to one decimal: 5.26 becomes 5.3.
            	float rate = stats.getTotalFuel().setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                item.consumptions.add(rate);
            }
            item.averageConsumption = statistics.averageConsumption;
            statistics.consumptionList.add(item);
        }

        return statistics;
    }

    /**
     * Groups the car's fee records for the given rule into month sections for a list. A header
     * item starts each section, and every record item shares its section's CarFeeNewItemCostData,
     * which accumulates totalMoney. Returns null when there are no records or when anything fails.
     */
    public CarFeeNewListResult buildCarFeeNewReport(String carId, int rule, CarFeeNewItemCostData costData) {
        try {
            List<FeeEntity> feeNotes = feeDao.listByCarAndTypeDesc(carId, rule);
            if (feeNotes == null || feeNotes.size() == 0) return null;
            CarFeeNewListResult result = new CarFeeNewListResult();

            String key1 = null;
            // A passed costData continues an earlier page. Its monthLabel becomes the current key,
            // so records of that month join the existing section without a new header.
            if (costData == null) {
                costData = new CarFeeNewItemCostData();
            } else {
                key1 = costData.monthLabel;
            }

            CarFeeNewItemCostData itemCostData = costData;
            for (int i = 0; i < feeNotes.size(); i++) {
                FeeEntity feeNote = feeNotes.get(i);
                CarFeeNewItemData temp = CarFeeNewItemData.fromFeeEntity(feeNote);
                // Records that fail conversion or have no date are skipped and not counted.
                if(temp != null && !TextUtils.isEmpty(temp.date)) { // 必须存在日期, 否则无法分组
                    if (TextUtils.isEmpty(key1)) {
                        itemCostData.monthLabel = DateUtils2.formatDate(temp.date, false);
                        key1 = itemCostData.monthLabel;

                        CarFeeNewItemData temp2 = new CarFeeNewItemData();
                        temp2.isHeader = true;

                        temp2.carId = temp.carId;
                        temp2.fuelLeft = temp.fuelLeft;
                        temp2.costData = itemCostData; // 保存引用,便于统计
                        result.costData = itemCostData;

                        result.addItem(temp2);
                    } else {
                        // A new section starts only when the label differs from the current one,
                        // so records must arrive grouped by month; a month that reappears later
                        // gets a second header.
                        if (!TextUtils.equals(itemCostData.monthLabel, DateUtils2.formatDate(temp.date, false))) {
                            itemCostData = new CarFeeNewItemCostData();
                            itemCostData.monthLabel = DateUtils2.formatDate(temp.date, false);
                            key1 = itemCostData.monthLabel;

                            CarFeeNewItemData temp2 = new CarFeeNewItemData();
                            temp2.isHeader = true;
                            temp2.costData = itemCostData; // 保存引用,便于统计
                            temp2.carId = temp.carId;
                            temp2.fuelLeft = temp.fuelLeft;
                            result.costData = itemCostData;

                            result.addItem(temp2);
                        }
                    }

                    // result.costData ends up pointing at the last section's cost data.
                    result.costData = itemCostData;
                    itemCostData.addCost(temp.totalMoney);

                    temp.costData = itemCostData; // 保存引用,便于统计

                    result.addItem(temp);
                }
            }
            
            // The totals for the rule come from the DAO. For rule 0, the daily, monthly and
            // per-distance fees are added to them.
            result.carFeeStatistics = feeDao.getTotalSummary(carId, rule);
            if(rule == 0) {
	        	int carIntId = Integer.parseInt(carId);
	        	
	        	FeeEntity totalFeeEntity = feeDao.getFeeSumByType(carIntId, 0);
	        	SimpleDateFormat fullSdf = new SimpleDateFormat("yyyy-MM-dd");
	        	String firstDate = feeDao.getFirstFeeDate(carIntId, 0);
	        	String today = fullSdf.format(new Date());
	        	int totalDays = DateUtils2.daysBetween(firstDate, today);
	        	// The month count uses the same first type 0 date as the day count.
	        	int totalMonths = DateUtils2.monthsBetween(firstDate, today);
	        	
	        	FeeEntity insuranceFee = feeDao.getFeeSumByType(carIntId, 3);
	        	BigDecimal tempInsuranceFee = new BigDecimal(0);
	        	if(insuranceFee != null) {
	        		tempInsuranceFee = insuranceFee.getFeeSum();
	        	}
	        	int totalCount3 = feeDao.countFees(carIntId, 3);
	        	// For rule 0 only, the same insurance-spread formula is applied per day and per
	        	// month. daysFees receives the per-day figure. Example: 12000 total with 3600
	        	// insurance in 2 records over 10 months gives 840 + 150, which is 990.00 monthly.
	        	// A zero day or month count is treated as one.
	        	BigDecimal dailiFee = totalFeeEntity.getFeeSum().subtract(tempInsuranceFee);
        		dailiFee = dailiFee.divide(new BigDecimal(Math.max(totalDays, 1)), 3, BigDecimal.ROUND_HALF_UP);
        		BigDecimal monthlyDailiFee = totalFeeEntity.getFeeSum().subtract(tempInsuranceFee);
        		monthlyDailiFee = monthlyDailiFee.divide(new BigDecimal(Math.max(totalMonths, 1)), 3, BigDecimal.ROUND_HALF_UP);
	        	
	        	BigDecimal aveInsuranceFee = new BigDecimal(0);
	        	BigDecimal monthlyInsuranceFee = new BigDecimal(0);
	        	if(totalCount3 == 0) {
	        		aveInsuranceFee = tempInsuranceFee.multiply(new BigDecimal(365)).setScale(3, BigDecimal.ROUND_HALF_UP);
	        		monthlyInsuranceFee = tempInsuranceFee.multiply(new BigDecimal(12)).setScale(3, BigDecimal.ROUND_HALF_UP);
	        	} else {
	        		aveInsuranceFee = tempInsuranceFee.divide(new BigDecimal(totalCount3).multiply(new BigDecimal(365)), 3, BigDecimal.ROUND_HALF_UP);
	        		monthlyInsuranceFee = tempInsuranceFee.divide(new BigDecimal(totalCount3).multiply(new BigDecimal(12)), 3, BigDecimal.ROUND_HALF_UP);
	        	}
	        	
	        	BigDecimal totalAveDayFee = dailiFee.add(aveInsuranceFee);
	        	totalAveDayFee = totalAveDayFee.setScale(2, BigDecimal.ROUND_HALF_UP);
	        	BigDecimal totalMonthlysFee = monthlyDailiFee.add(monthlyInsuranceFee);
	        	totalMonthlysFee = totalMonthlysFee.setScale(2, BigDecimal.ROUND_HALF_UP);
	        	result.carFeeStatistics.daysFees = totalAveDayFee + "";
	        	result.carFeeStatistics.monthFees = totalMonthlysFee + "";
	        	
	        	// Fills perFees from the fuel records. A failure there throws into the outer
	        	// catch, which makes the result null.
	        	fillFuelStatus(result.carFeeStatistics, Integer.parseInt(carId));
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
    
    /**
     * Repeats the interval walk of buildFuelReport over the car's type 1 records, annotating each
     * entity with deltas, per-100 text and status, but keeps only the fee per distance of the
     * normal intervals, in perFees. Here normalAveMarkFuel collects fuel and normalMile collects
     * distance, the reverse of calcFuelStats.
     */
    protected void fillFuelStatus(com.zalremex.basedata.carfeeNew.CarFeeStatistics statistics, int carId) throws Throwable {
    	BigDecimal normalMile = new BigDecimal(0);
        BigDecimal normalAveMarkFuel = new BigDecimal(0).setScale(2);
        BigDecimal normalFee = new BigDecimal(0);
        
		List<FeeEntity> fuelRecordList = feeDao.listByCarAndType(carId, 1);
		
		int bounds = feeConfig.getBounds();
        int defaultCount = bounds == 0 ? 10 : bounds;

        BigDecimal minBounds = new BigDecimal(feeConfig.getMinBounds());
        minBounds = minBounds.compareTo(new BigDecimal(0)) == 0 ? new BigDecimal(0.2) : minBounds;

        BigDecimal maxBounds = new BigDecimal(feeConfig.getMaxBounds());
        maxBounds = maxBounds.compareTo(new BigDecimal(0)) == 0 ? new BigDecimal(1.8) : maxBounds;

        int i = 0;
        FeeEntity lastRecord = null;
        int count = fuelRecordList.size();

        float oilRate = 60;
        try {
            oilRate = carDao.getOilBox(carId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        
        for (FeeEntity fuelRecord : fuelRecordList) {
            // As in calcFuelStats, the oil rate is written onto every loaded record.
            fuelRecord.setFuel(new BigDecimal(oilRate));
            if (i != 0) {
                BigDecimal firstMulti = lastRecord.getRemainingOil().multiply(lastRecord.getFuel()).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal add = lastRecord.getYouliang();
                BigDecimal secondMulti = fuelRecord.getRemainingOil().multiply(fuelRecord.getFuel()).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal subtract = firstMulti.add(add).subtract(secondMulti).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal val = new BigDecimal(fuelRecord.getMileage()).subtract(new BigDecimal(lastRecord.getMileage())).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal averageFuel = null;
                if (val.compareTo(new BigDecimal(0)) == 0) {
                    averageFuel = new BigDecimal(CarPrefs.BIG_VALUE);
                } else {
                    averageFuel = subtract.multiply(new BigDecimal(100)).divide(val, 2, BigDecimal.ROUND_HALF_UP);
                }
                fuelRecord.setDeltaMilige(val);
                fuelRecord.setDeltaYouhao(subtract);
                // A zero rate is shown as "--" instead of 0.00.
                if(averageFuel.compareTo(new BigDecimal(0)) == 0) {
                	fuelRecord.setBaigongliYouhao("--");
                } else {
                	fuelRecord.setBaigongliYouhao(averageFuel + "");
                }
                
                // The per-100 cost is the rate times the opening record's price text: 5.00 times
                // "7.50" gives 37.50. An empty or non-numeric price throws out of this method.
                BigDecimal baigongliYouFei = averageFuel.multiply(new BigDecimal(lastRecord.getPrice())).setScale(2, BigDecimal.ROUND_HALF_UP);
                if(baigongliYouFei.compareTo(new BigDecimal(0)) == 0) {
                	fuelRecord.setBaigongLiYouFei("--");
                } else {
                	fuelRecord.setBaigongLiYouFei(baigongliYouFei + "");
                }
                if (averageFuel.intValue() < 3) {
                    if (averageFuel.compareTo(new BigDecimal(0)) == 1) {
                        fuelRecord.setStatus(FeeStats.Priority.LOW.getPriority() + "");
                    } else {
                        fuelRecord.setStatus(FeeStats.Priority.LODW.getPriority() + "");
                    }
                } else if (averageFuel.intValue() > 25) {
                	fuelRecord.setStatus(FeeStats.Priority.HIGH.getPriority() + "");
                } else { // 正常计数
                    // Uses the same limits and bounds as calcFuelStats, but the running average is
                    // fuel over distance from this method's own sums.
                    if (normalAveMarkFuel.compareTo(new BigDecimal(0)) == 1) {
                        if (i < defaultCount) {
                        	fuelRecord.setStatus(FeeStats.Priority.NORMAL.getPriority() + "");
                        } else {
                            BigDecimal totalAveFuel = normalAveMarkFuel.multiply(new BigDecimal(100)).divide(normalMile, 3, BigDecimal.ROUND_HALF_UP);
                            if (averageFuel.compareTo(totalAveFuel) == 1) {
                                BigDecimal val2 = averageFuel.divide(totalAveFuel, 2, BigDecimal.ROUND_HALF_UP);
                                if (maxBounds.compareTo(val2) == -1) {
                                    fuelRecord.setStatus(FeeStats.Priority.HIGH.getPriority() + "");
                                } else {
                                    fuelRecord.setStatus(FeeStats.Priority.NORMAL.getPriority() + "");
                                }
                            } else {
                                if (averageFuel.compareTo(totalAveFuel) == -1) {
                                    BigDecimal val3 = averageFuel.divide(totalAveFuel, 2, BigDecimal.ROUND_HALF_UP);
                                    if (minBounds.compareTo(val3) == 1) {
                                    	fuelRecord.setStatus(FeeStats.Priority.LOW.getPriority() + "");
                                    } else {
                                    	fuelRecord.setStatus(FeeStats.Priority.NORMAL.getPriority() + "");
                                    }
                                } else {
                                	fuelRecord.setStatus(FeeStats.Priority.NORMAL.getPriority() + "");
                                }
                            }
                        }
                    } else {
                    	fuelRecord.setStatus(FeeStats.Priority.NORMAL.getPriority() + "");
                    }

                    // The status is read back from the text just stored to decide whether the
                    // interval joins the normal sums.
                    if (Integer.parseInt(fuelRecord.getStatus()) == FeeStats.Priority.NORMAL.getPriority()) {
                        normalFee = normalFee.add(lastRecord.getFeeSum());
                        normalAveMarkFuel = normalAveMarkFuel.add(fuelRecord.getDeltaYouhao());
                        normalMile = normalMile.add(fuelRecord.getDeltaMilige());
                    }
                }
            }
            ++i;
            lastRecord = fuelRecord;
        }

        BigDecimal totalAveFuel = new BigDecimal(0);
        // perFees receives normalFee / normalMile, which is cost per unit distance, not
        // a fuel rate. It is -1 when no normal distance exists and 0 when the car has no fuel
        // records.
        totalAveFuel = (count == 0) ? new BigDecimal(0)
        		: (normalMile.compareTo(new BigDecimal(0)) == 0 ? new BigDecimal(-1) : normalFee.divide(normalMile, 2, BigDecimal.ROUND_HALF_UP));
        
        statistics.perFees = totalAveFuel + "";
    }
    
    /**
     * Parses the id, loads the car's type 1 records and builds the page from them. A bad id or any
     * failure returns null.
     */
    public FuelRecordPage getFuelReport(String carId) {
    	try {
    		int carIntId = Integer.parseInt(carId);
    		List<FeeEntity> fuelRecords = feeDao.listByCarAndType(Integer.parseInt(carId), 1);
    		return buildFuelReport(fuelRecords, carIntId);
    	} catch(Exception ex) {
    		ex.printStackTrace();
    	} catch(Throwable throwable) {
    		throwable.printStackTrace();
    	}
    	return null;
    }
    
    /**
     * 加油状态统计
     */
    private FuelRecordPage buildFuelReport(List<FeeEntity> fuelRecordList, int carId) throws Throwable {
        // Annotates each type 1 record exactly as fillFuelStatus does. It then returns a page with
        // the records, their rounded total, the fee per distance of normal intervals, the monthly
        // and daily costs, and the record count.
        BigDecimal normalMile = new BigDecimal(0);
        BigDecimal normalAveMarkFuel = new BigDecimal(0).setScale(2);
        BigDecimal normalFee = new BigDecimal(0);

        int bounds = feeConfig.getBounds();
        int defaultCount = bounds == 0 ? 10 : bounds;

        BigDecimal minBounds = new BigDecimal(feeConfig.getMinBounds());
        minBounds = minBounds.compareTo(new BigDecimal(0)) == 0 ? new BigDecimal(0.2) : minBounds;

        BigDecimal maxBounds = new BigDecimal(feeConfig.getMaxBounds());
        maxBounds = maxBounds.compareTo(new BigDecimal(0)) == 0 ? new BigDecimal(1.8) : maxBounds;

        int i = 0;
        FeeEntity lastRecord = null;
        int count = fuelRecordList.size();

        float oilRate = 60;
        try {
            oilRate = carDao.getOilBox(carId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        for (FeeEntity fuelRecord : fuelRecordList) {
            fuelRecord.setFuel(new BigDecimal(oilRate));
            if (i != 0) {
                BigDecimal firstMulti = lastRecord.getRemainingOil().multiply(lastRecord.getFuel()).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal add = lastRecord.getYouliang();
                BigDecimal secondMulti = fuelRecord.getRemainingOil().multiply(fuelRecord.getFuel()).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal subtract = firstMulti.add(add).subtract(secondMulti).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal val = new BigDecimal(fuelRecord.getMileage()).subtract(new BigDecimal(lastRecord.getMileage())).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal averageFuel = null;
                if (val.compareTo(new BigDecimal(0)) == 0) {
                    averageFuel = new BigDecimal(CarPrefs.BIG_VALUE);
                } else {
                    averageFuel = subtract.multiply(new BigDecimal(100)).divide(val, 2, BigDecimal.ROUND_HALF_UP);
                }
                fuelRecord.setDeltaMilige(val);
                fuelRecord.setDeltaYouhao(subtract);
                if(averageFuel.compareTo(new BigDecimal(0)) == 0) {
                	fuelRecord.setBaigongliYouhao("--");
                } else {
                	fuelRecord.setBaigongliYouhao(averageFuel + "");
                }
                
                BigDecimal baigongliYouFei = averageFuel.multiply(new BigDecimal(lastRecord.getPrice())).setScale(2, BigDecimal.ROUND_HALF_UP);
                if(baigongliYouFei.compareTo(new BigDecimal(0)) == 0) {
                	fuelRecord.setBaigongLiYouFei("--");
                } else {
                	fuelRecord.setBaigongLiYouFei(baigongliYouFei + "");
                }
                if (averageFuel.intValue() < 3) {
                    if (averageFuel.compareTo(new BigDecimal(0)) == 1) {
                        fuelRecord.setStatus(FeeStats.Priority.LOW.getPriority() + "");
                    } else {
                        fuelRecord.setStatus(FeeStats.Priority.LODW.getPriority() + "");
                    }
                } else if (averageFuel.intValue() > 25) {
                    fuelRecord.setStatus(FeeStats.Priority.HIGH.getPriority() + "");
                } else { // 正常计数
                    if (normalAveMarkFuel.compareTo(new BigDecimal(0)) == 1) {
                        if (i < defaultCount) {
                            fuelRecord.setStatus(FeeStats.Priority.NORMAL.getPriority() + "");
                        } else {
                            BigDecimal totalAveFuel = normalAveMarkFuel.multiply(new BigDecimal(100)).divide(normalMile, 3, BigDecimal.ROUND_HALF_UP);
                            if (averageFuel.compareTo(totalAveFuel) == 1) {
                                BigDecimal val2 = averageFuel.divide(totalAveFuel, 2, BigDecimal.ROUND_HALF_UP);
                                if (maxBounds.compareTo(val2) == -1) {
                                    fuelRecord.setStatus(FeeStats.Priority.HIGH.getPriority() + "");
                                } else {
                                    fuelRecord.setStatus(FeeStats.Priority.NORMAL.getPriority() + "");
                                }
                            } else {
                                if (averageFuel.compareTo(totalAveFuel) == -1) {
                                    BigDecimal val3 = averageFuel.divide(totalAveFuel, 2, BigDecimal.ROUND_HALF_UP);
                                    if (minBounds.compareTo(val3) == 1) {
                                        fuelRecord.setStatus(FeeStats.Priority.LOW.getPriority() + "");
                                    } else {
                                        fuelRecord.setStatus(FeeStats.Priority.NORMAL.getPriority() + "");
                                    }
                                } else {
                                    fuelRecord.setStatus(FeeStats.Priority.NORMAL.getPriority() + "");
                                }
                            }
                        }
                    } else {
                        fuelRecord.setStatus(FeeStats.Priority.NORMAL.getPriority() + "");
                    }

                    if (Integer.parseInt(fuelRecord.getStatus()) == FeeStats.Priority.NORMAL.getPriority()) {
                        normalFee = normalFee.add(lastRecord.getFeeSum());
                        normalAveMarkFuel = normalAveMarkFuel.add(fuelRecord.getDeltaYouhao());
                        normalMile = normalMile.add(fuelRecord.getDeltaMilige());
                    }
                }
            }
            ++i;
            lastRecord = fuelRecord;
        }
        
        BigDecimal totalAveFuel = new BigDecimal(0);
        // No records give 0 and no normal distance gives -1; otherwise the result is normal fee
        // over normal distance, to two decimals.
        totalAveFuel = (count == 0) ? new BigDecimal(0)
        		: (normalMile.compareTo(new BigDecimal(0)) == 0 ? new BigDecimal(-1) : normalFee.divide(normalMile, 2, BigDecimal.ROUND_HALF_UP));
        SimpleDateFormat fullSdf = new SimpleDateFormat("yyyy-MM-dd");
        // Daily and monthly figures here use the type 1 sum and the first type 1 date, not the
        // type 0 values used by buildCarFeeNewReport.
        FeeEntity totalFeeEntity = feeDao.getFeeSumByType(carId, 1);
        String firstDate = feeDao.getFirstFeeDate(carId, 1);
        String today = fullSdf.format(new Date());
        
        int totalDays = DateUtils2.daysBetween(firstDate, today);
        int totalMonths = DateUtils2.monthsBetween(firstDate, today);
        
        BigDecimal totalAveDayFee = new BigDecimal(0);
        BigDecimal totalMonthsFee = new BigDecimal(0);
        
        // Daily and monthly costs are the type 1 sum divided by the elapsed days and months since
        // the first fuel record. A zero count of days or months is treated as one.
        totalAveDayFee = totalFeeEntity.getFeeSum().divide(new BigDecimal(Math.max(totalDays, 1)), 2, BigDecimal.ROUND_HALF_UP);
        totalMonthsFee = totalFeeEntity.getFeeSum().divide(new BigDecimal(Math.max(totalMonths, 1)), 2, BigDecimal.ROUND_HALF_UP);
        
        // The monthly figure already has two decimals, so its setScale leaves it unchanged.
        return FuelRecordPage.fromFees(fuelRecordList, totalFeeEntity.getFeeSum().setScale(2, BigDecimal.ROUND_HALF_UP) + "",
        		totalAveFuel + "", totalMonthsFee.setScale(2, BigDecimal.ROUND_HALF_UP) + "", totalAveDayFee + "", 
        		feeDao.countFees(carId, 1));
    }


    /**
     * Resolves the string through countFees, which returns a row id or 0 on failure, and deletes
     * that row. The id passes through text to a long, and errors are only logged.
     */
    public void deleteFeeById(String id) {
        try {
            String count = countFees(id) + "";
            FeeEntity feeEntity = feeDao.findById(Long.parseLong(count));
            feeDao.deleteEntity(feeEntity);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Looks the record up by id and deletes it only when found; errors are only logged.
     */
    public void deleteFeeByIdLong(long id) {
        try {
            FeeEntity feeEntity = feeDao.findFeeById(id);
            if(feeEntity != null) {
            	feeDao.deleteEntity(feeEntity);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Converts the car's latest fee record. A non-numeric id or any failure returns null.
     */
    public CarFeeNewItemData getCarFeeNewItem(String carId) {
        CarFeeNewItemData itemData = null;
        try {
            FeeEntity feeEntity = feeDao.getLatestFee(Integer.parseInt(carId));
            itemData = CarFeeNewItemData.fromFeeEntity(feeEntity);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return itemData;
    }

	/**
	 * Delegates entirely to reassignCar with the car id; failures are only logged.
	 */
	public void clearCarFees(String carId) {
		try {
			feeDao.reassignCar(carId);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
}
