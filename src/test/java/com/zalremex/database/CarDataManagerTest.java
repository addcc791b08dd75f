package com.zalremex.database;

import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.storage.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The figures the home dashboard rests on, and the single default car. */
@RunWith(RobolectricTestRunner.class)
public class CarDataManagerTest {
    private CarDataManager data;

    @Before
    public void setUp() throws Throwable {
        UserPrefs.getInstance().setUid("u1");
        data = new CarDataManager(RuntimeEnvironment.getApplication());
    }

    /** Saves one fee the way the forms do: the date as text, amounts as decimals. */
    public static void fee(CarDataManager data, int carId, int type, int monthsAgo, String sum, int mileage, String litres)
            throws Throwable {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsAgo);
        Fee fee = new Fee();
        fee.setUid(UserPrefs.getInstance().getUid());
        fee.setCarId(carId);
        fee.setFeeType(type);
        fee.setFeeDate(c.getTime());
        fee.setAddDate(String.format("%tF", c));
        fee.setFeeSum(new BigDecimal(sum));
        fee.setMileage(new BigDecimal(mileage));
        fee.setYouliang(new BigDecimal(litres));
        fee.setRemainingOil(new BigDecimal("0.25"));
        data.saveFee(fee);
    }

    @Test
    public void monthlyAndPerHundredKmFigures() throws Throwable {
        CarBean car = new CarBean();
        car.carId = "7";
        car.tankage = 60;
        data.addCar(data.toCar(car));
        fee(data, 7, 1, 2, "300", 1000, "40");   // fill two months ago
        fee(data, 7, 1, 0, "320", 1500, "40");   // fill this month: 40 l over 500 km
        fee(data, 7, 2, 0, "180", 1500, "0");    // maintenance this month

        List<BigDecimal> s = data.getMonthlyStats(7, 0);
        assertEquals("500.00", s.get(0).toString());  // this month, all kinds
        assertEquals("320.00", s.get(1).toString());  // this month, fuel
        assertEquals("8.00", s.get(2).toString());    // this month's l/100 km
        assertEquals("0.60", s.get(4).toString());    // fuel cost per km (300 paid for 500 km)
        assertEquals("800.00", s.get(5).toString());  // total
        assertEquals("8.00", s.get(7).toString());    // overall l/100 km
    }

    @Test
    public void onlyOneCarIsDefault() {
        CarBean a = new CarBean();
        a.carId = "1";
        a.isDefault = 1;
        CarBean b = new CarBean();
        b.carId = "2";
        long idA = data.addCar(data.toCar(a)).getCarId();
        long idB = data.addCar(data.toCar(b)).getCarId();
        assertEquals("1", data.getDefaultCar().getModel());

        data.setDefaultCar((int) idB);
        assertEquals("2", data.getDefaultCar().getModel());
        int defaults = 0;
        for (CarInfo car : data.getAllCars()) {
            defaults += car.seatCount;
        }
        assertEquals(1, defaults);
        assertEquals(idA, data.getCar(idA).getCarId());
    }
}
