/*
 * Tests the add-car and edit-car form reached from the car barn, and provides helpers that other
 * car barn tests reuse. openAddForm opens the barn, taps its add footer and builds the form from
 * the Intent started for result. pickModel answers the form's car picker with a fixed CarBean, as
 * the picker screen would. fill types the date, the plate prefix and the plate number. After each
 * save the tests read the server's cars through CarBarnFragmentTest.serverCars and the local copy
 * through CarDataManager.
 */
package com.zalremex.ui.carbarn;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.CarInfo;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Add / edit a car, from the car barn's "add car" footer and its rows. */
@RunWith(RobolectricTestRunner.class)
public class AddCarFragmentTest {
    /**
     * Session id of the user logged in by setUp; every server call in these tests passes it to
     * read that user's cars.
     */
    String sid;

    @Before
    public void setUp() {
        sid = AppTesting.loginNewUser();
    }

    /** The car barn, then its add-car footer: the add form (request 2000). */
    static CommActivity openAddForm() {
        CommActivity barn = CarBarnFragmentTest.openBarn(false);
        barn.findViewById(R.id.cm12_bottom_add_car).performClick();
        ShadowActivity.IntentForResult add = shadowOf(barn).getNextStartedActivityForResult();
        // The barn starts the form for result, and the request code must equal
        // CarBarnFragment.REQUEST_ADD_CAR.
        assertEquals(CarBarnFragment.REQUEST_ADD_CAR, add.requestCode);
        return Robolectric.buildActivity(CommActivity.class, add.intent).setup().get();
    }

    /** Taps the car row (the car picker opens with 1001) and hands back the picked model as the picker does. */
    static void pickModel(CommActivity form) {
        form.findViewById(R.id.cm10_my_car_barn_car).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(form).getNextStartedActivityForResult();
        // The form starts the picker with request code 1001, and receiveResult below answers that
        // same started intent.
        assertEquals(1001, choose.requestCode);
        CarBean model = new CarBean();
        model.brandId = "3";
        model.brandName = "本田";
        model.seriesId = "302";
        model.seriesName = "飞度";
        model.carTypeId = "30201";
        model.carTypeName = "2014款 1.5L SE CVT 舒适型";
        model.tankage = 40;
        // The form reads the picked model back from the "CarBean" extra, and only when the result
        // is RESULT_OK.
        shadowOf(form).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("CarBean", model));
    }

    /**
     * Sets the texts directly instead of going through the date and city pickers. The prefix and
     * number are joined into one plate, so "京" plus "A12345" is stored as car_no "京A12345".
     */
    static void fill(CommActivity form, String prefix, String number) {
        ((TextView) form.findViewById(R.id.cm10_my_car_barn_add_car_year_tv)).setText("2014-05");
        ((TextView) form.findViewById(R.id.cm10_my_car_barn_add_car_number_city_tv)).setText(prefix);
        ((TextView) form.findViewById(R.id.cm10_my_car_barn_add_car_number_et)).setText(number);
    }

    @Test
    public void addedCarIsStoredAtServerAndLocallyWithServerId() throws Throwable {
        CommActivity form = openAddForm();
        pickModel(form);
        assertEquals("2014款 1.5L SE CVT 舒适型", ((TextView) form.findViewById(R.id.cm10_my_carbarn_add_cartype)).getText().toString());
        fill(form, "京", "A12345");
        // The right button in the title bar saves the form.
        form.findViewById(R.id.fh_page_title_right_group).performClick();

        // Saving talks to the server and finishes the form asynchronously, so results are checked
        // only once it is finishing.
        AppTesting.waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // get(0) relies on the new user having no earlier cars, so the only car at the server is
        // the one just added.
        JsonObject car = CarBarnFragmentTest.serverCars(sid).get(0).getAsJsonObject();
        assertEquals("京A12345", car.get("car_no").getAsString());
        assertEquals("30201", car.get("cartype_id").getAsString());
        List<CarInfo> local = CarBarnFragmentTest.local();
        assertEquals(1, local.size());
        // The local record keeps the server's car_id in its model field, and the plate in its
        // owner phone field.
        assertEquals(car.get("car_id").getAsString(), local.get(0).getModel());
        assertEquals("京A12345", local.get(0).getOwnerPhone());
    }

    @Test
    public void missingBrandOrBadPlateIsRefused() {
        CommActivity form = openAddForm();
        fill(form, "京", "A12345");
        form.findViewById(R.id.fh_page_title_right_group).performClick();
        // With no model picked, saving is refused: the car row shakes and the form stays open.
        assertNotNull(form.findViewById(R.id.cm10_my_car_barn_add_select_car).getAnimation()); // the car row shakes
        assertFalse(form.isFinishing());

        pickModel(form);
        // A two-character number fails the plate check, and the refusal shows the cm10 toast.
        fill(form, "京", "12");
        form.findViewById(R.id.fh_page_title_right_group).performClick();
        assertEquals(form.getString(R.string.cm10_my_car_barn_add_car_no_toase), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Neither of the refused saves reached the server.
        assertEquals(0, CarBarnFragmentTest.carsAtServer(sid));
    }

    /** Edit goes to newCar/updateCarInfo; the answer's list is stored with exactly one default car. */
    @Test
    public void editUpdatesServerAndKeepsOneDefaultCar() throws Throwable {
        // Puts two cars at the server, the first marked default and the second not. Only the
        // second is then stored locally, under its server id, so editing targets that car.
        AppTesting.call("user/addCar?sid=" + sid + "&brand_id=1&series_id=101&car_no=京A11111&is_default=1");
        String second = AppTesting.call("user/addCar?sid=" + sid + "&brand_id=2&series_id=201&car_no=京B22222")
                .getAsJsonObject("data").get("car_id").getAsString();
        CarDataManager mgr = new CarDataManager(MyApplication.getInstance());
        CarBean car = new CarBean();
        car.carId = second;
        car.brandId = "2";
        car.seriesId = "201";
        car.carTypeName = "2015款 C 200 L 运动型";
        car.carNo = "京B22222";
        car.isNew = "0";
        mgr.addCar(mgr.toCar(car));

        CommActivity barn = CarBarnFragmentTest.openBarn(false);
        // Row 0 is the only local car, which is the second car at the server.
        CarBarnFragmentTest.rowView(barn, 0).findViewById(R.id.cm12_my_car_barn_car).performClick();
        Intent edit = shadowOf(barn).getNextStartedActivityForResult().intent;
        CommActivity form = Robolectric.buildActivity(CommActivity.class, edit).setup().get();
        // The form splits the stored plate, so the number field shows "B22222" out of "京B22222".
        assertEquals("B22222", ((TextView) form.findViewById(R.id.cm10_my_car_barn_add_car_number_et)).getText().toString());
        fill(form, "沪", "C33333");
        form.findViewById(R.id.fh_page_title_right_group).performClick();

        AppTesting.waitUntil(form::isFinishing);
        JsonArray server = CarBarnFragmentTest.serverCars(sid);
        // Index 1 is the second car added, now carrying the edited plate; this relies on the
        // server listing cars in the order they were added.
        assertEquals("沪C33333", server.get(1).getAsJsonObject().get("car_no").getAsString());
        List<CarInfo> local = mgr.getAllCars();
        assertEquals(2, local.size());
        // seatCount holds a 1-or-0 default flag on each stored car, so a sum of 1 over both cars
        // means exactly one of them is default.
        assertEquals(1, local.get(0).seatCount + local.get(1).seatCount);
        CarInfo def = local.get(0).seatCount == 1 ? local.get(0) : local.get(1);
        // UserPrefs' current car is the default one, and item 0 of getCarInfo is its id.
        assertEquals(def.getModel(), UserPrefs.getInstance().getCarInfo().get(0));
    }
}
