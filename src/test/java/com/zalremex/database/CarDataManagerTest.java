/*
 * Adds two cars for one user, the first flagged default, then moves the default to the second with
 * setDefaultCar. It checks that getDefaultCar follows and that exactly one stored car stays
 * marked. getModel gives back the CarBean carId, which tells the two cars apart, while getCarId is
 * the id that addCar hands back.
 */
package com.zalremex.database;

import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.storage.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;

/** The single default car. */
@RunWith(RobolectricTestRunner.class)
public class CarDataManagerTest {
    private CarDataManager data;

    @Before
    public void setUp() throws Throwable {
        UserPrefs.getInstance().setUid("u1");
        data = new CarDataManager(RuntimeEnvironment.getApplication());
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
            // seatCount is summed as the per-car default mark; a total of 1 means only one car is
            // marked.
            defaults += car.seatCount;
        }
        assertEquals(1, defaults);
        // The first car can still be read by its id after losing the default.
        assertEquals(idA, data.getCar(idA).getCarId());
    }
}
