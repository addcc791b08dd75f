/*
 * Logs in a fresh user on the test server and saves one car through CarDao with no server car id.
 * It then starts the main screen, which starts UploadCardService, and runs that service with the
 * intent it was given. After CarDao reports no unsynced cars, both sides are checked: the server's
 * car list holds the one plate, and the stored car carries the server's car_id and a non-empty
 * local id.
 */
package com.zalremex.login;

import android.content.ContentResolver;

import com.db.car.contentprovider.CarDao;
import com.google.gson.JsonArray;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.main.MainlActivity;
import com.zalremex.youhao.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The main screen starts the car upload with no car; every car stored without a server id is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UploadCardServiceTest {

    @Test
    public void unsyncedCarIsUploadedAndKeepsTheServerId() {
        String sid = AppTesting.loginNewUser();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        CarBean car = new CarBean();
        car.brandId = "3";
        car.seriesId = "301";
        car.carNo = "粤A55555";
        CarDao.save(resolver, car);

        Robolectric.buildActivity(MainlActivity.class).setup();
        // Robolectric does not run started services by itself, so the service is built from the
        // captured intent and given one start command.
        Robolectric.buildService(UploadCardService.class, AppTesting.startedService(UploadCardService.class)).create().startCommand(0, 1);

        // The upload is asynchronous; hasUnsyncedCars turning false is the signal that it has
        // finished.
        AppTesting.waitUntil(() -> !CarDao.hasUnsyncedCars());
        JsonArray server = AppTesting.call("user/getMyCar?sid=" + sid).getAsJsonObject("data").getAsJsonArray("car_list");
        assertEquals(1, server.size());
        assertEquals("粤A55555", server.get(0).getAsJsonObject().get("car_no").getAsString());
        CarBean stored = CarDao.loadAll(resolver).get(0);
        assertEquals(server.get(0).getAsJsonObject().get("car_id").getAsString(), stored.carId);
        assertFalse(stored.localId.isEmpty());
    }
}
