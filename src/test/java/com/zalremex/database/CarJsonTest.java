/*
 * Checks that a fully filled CarBean comes back with the same field values from two round trips.
 * One goes through toMap, JSON text and fromMap. The other goes through toCar, addCar, getCar and
 * toCarBean on CarDataManager. assertSameCar compares eleven string fields plus tankage and
 * isDefault.
 */
package com.zalremex.database;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The car JSON both ways: the server's car map, and the Gson copy CarInfo ⇄ stored CarEntity. */
@RunWith(RobolectricTestRunner.class)
public class CarJsonTest {

    /**
     * Builds a fresh bean on each call, so the expected side is never the object that went through
     * the conversion.
     */
    static CarBean car() {
        CarBean car = new CarBean();
        car.carId = "42";
        car.brandId = "3";
        car.brandName = "本田";
        car.seriesId = "302";
        car.seriesName = "飞度";
        car.seriesPic = "http://pic/302.png";
        car.carTypeId = "30201";
        car.carTypeName = "2014款 1.5L";
        car.buyDate = "2014-05";
        car.carNo = "京A12345";
        car.isNew = "0";
        car.engine = "E123";
        car.tankage = 40;
        car.isDefault = 1;
        return car;
    }

    static void assertSameCar(CarBean a, CarBean b) {
        String[][] pairs = {{a.carId, b.carId}, {a.brandId, b.brandId}, {a.seriesId, b.seriesId}, {a.seriesName, b.seriesName},
                {a.seriesPic, b.seriesPic}, {a.carTypeId, b.carTypeId}, {a.carTypeName, b.carTypeName}, {a.buyDate, b.buyDate},
                {a.carNo, b.carNo}, {a.isNew, b.isNew}, {a.engine, b.engine}};
        for (String[] p : pairs)
            assertEquals(p[0], p[1]);
        assertEquals(a.tankage, b.tankage);
        assertEquals(a.isDefault, b.isDefault);
    }

    @Test
    public void serverCarMapRoundTrip() {
        String json = car().toMap().toJsonString();
        // The parsed value is cast to JsonObject because the top-level JSON is the car map.
        assertSameCar(car(), CarBean.fromMap((JsonObject) JsonParser.parse(json)));
    }

    @Test
    public void storedCarReadsBackAsTheSameCar() throws Throwable {
        UserPrefs.getInstance().setUid("7");
        CarDataManager mgr = new CarDataManager(MyApplication.getInstance());
        CarInfo added = mgr.addCar(mgr.toCar(car()));
        CarInfo read = mgr.getCar(added.getCarId());
        assertEquals("42", read.getModel());
        assertSameCar(car(), mgr.toCarBean(read));
        // Exactly one car is stored for this uid, so adding it made no duplicate.
        assertEquals(1, mgr.getAllCars().size());
    }
}
