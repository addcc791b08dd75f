/*
 * Tests the car barn list and provides helpers that AddCarFragmentTest also uses. openBarn starts
 * the barn through CommActivity.startMyCarBarn, in choose mode when isSelect is true. list and
 * rowView reach the fragment's ListView and build a row by data position, skipping headers.
 * seedCars puts the same cars at the server and in the local database and makes the first one
 * current, so server and local counts can be compared after each delete. The tests read the
 * current car from UserPrefs.getCarInfo, where item 0 is the car id and item 2 the plate.
 */
package com.zalremex.ui.carbarn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Car barn: lists the local cars, picks the current car, deletes cars. */
@RunWith(RobolectricTestRunner.class)
public class CarBarnFragmentTest {
    String sid;

    @Before
    public void setUp() {
        sid = AppTesting.loginNewUser();
    }

    static CommActivity openBarn(boolean isSelect) {
        CommActivity.startMyCarBarn(RuntimeEnvironment.getApplication(), isSelect);
        Intent intent = AppTesting.nextStarted();
        return Robolectric.buildActivity(CommActivity.class, intent).setup().get();
    }

    static ListView list(CommActivity barn) {
        // The barn fragment sits in the activity's content view; if another fragment is shown
        // there, the cast fails.
        return ((CarBarnFragment) barn.getSupportFragmentManager().findFragmentById(android.R.id.content)).getListView();
    }

    static View rowView(CommActivity barn, int pos) {
        ListView list = list(barn);
        // Builds a fresh row with a null convertView instead of looking up a laid-out child, so a
        // row need not be on screen to be clicked. pos counts data rows only: with one header, pos
        // 1 asks the adapter for position 2.
        return list.getAdapter().getView(list.getHeaderViewsCount() + pos, null, list);
    }

    /** Cars known to the server and stored locally as the app stores them; the first is default and current. */
    static List<String> seedCars(String sid, String... plates) throws Throwable {
        CarDataManager mgr = new CarDataManager(MyApplication.getInstance());
        List<String> ids = new ArrayList<String>();
        for (String plate : plates) {
            CarBean car = new CarBean();
            // Each car is added at the server first, so its car_id can be stored locally; all of
            // them share one brand and series.
            car.carId = AppTesting.call("user/addCar?sid=" + sid + "&brand_id=1&series_id=101&car_no=" + plate)
                    .getAsJsonObject("data").get("car_id").getAsString();
            car.carNo = plate;
            // Only the first seeded car is marked default.
            car.isDefault = ids.isEmpty() ? 1 : 0;
            mgr.addCar(mgr.toCar(car));
            ids.add(car.carId);
        }
        // Makes the first car current, with its id first and its plate third, the positions the
        // tests read back.
        UserPrefs.getInstance().saveCarInfo(ids.get(0), "", plates[0], "", 60, "");
        return ids;
    }

    static JsonArray serverCars(String sid) {
        // The user's cars at the server, taken from the data.car_list array.
        return AppTesting.call("user/getMyCar?sid=" + sid).getAsJsonObject("data").getAsJsonArray("car_list");
    }

    static int carsAtServer(String sid) {
        return serverCars(sid).size();
    }

    /** On a tall screen showing twelve cars at once, loading the later pictures recycles none that is shown. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void picturesShownTogetherStayDrawable() throws Throwable {
        CarDataManager mgr = new CarDataManager(MyApplication.getInstance());
        for (int i = 0; i < 12; i++) {
            CarBean car = new CarBean();
            car.carId = String.valueOf(900 + i);
            // 'A' + i gives plate endings A through L, one per car.
            car.carNo = "京A1000" + (char) ('A' + i);
            // Each car gets its own picture URL under the zalremex.api.base system property, so
            // every row loads a different bitmap.
            car.seriesPic = System.getProperty("zalremex.api.base") + "img/series-" + (900 + i) + ".png";
            mgr.addCar(mgr.toCar(car));
        }
        CommActivity barn = openBarn(false);
        // The h2000dp screen is tall enough to lay out all twelve rows, and the wait ends when all
        // twelve show a loaded picture.
        AppTesting.waitUntil(() -> shownPictures(barn).size() == 12);
        for (Bitmap picture : shownPictures(barn)) {
            assertFalse(picture.isRecycled());
        }
    }

    /** The loaded pictures the rows show, leaving out the default icon. */
    private static List<Bitmap> shownPictures(CommActivity barn) {
        List<Bitmap> pictures = new ArrayList<Bitmap>();
        // Bitmaps that are the default brand icon's bitmap are left out, so rows still showing the
        // icon are not counted.
        Bitmap icon = ((BitmapDrawable) barn.getDrawable(R.drawable.cm12_icon_car_brand)).getBitmap();
        ListView list = list(barn);
        // Only laid-out children are walked, so rows off screen are never counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView image = list.getChildAt(i).findViewById(R.id.cm12_my_carbarn_carimg);
            if (image != null && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap() != icon)
                pictures.add(((BitmapDrawable) image.getDrawable()).getBitmap());
        }
        return pictures;
    }

    @Test
    public void pickingACarMakesItCurrentAndClosesTheChooser() throws Throwable {
        List<String> ids = seedCars(sid, "京A11111", "京B22222");
        CommActivity barn = openBarn(true);
        // Waits until the adapter holds exactly the two seeded cars, with header and footer rows
        // excluded.
        AppTesting.waitUntil(() -> list(barn).getAdapter().getCount() - list(barn).getHeaderViewsCount() - list(barn).getFooterViewsCount() == 2);

        // Taps the select button of the second car.
        rowView(barn, 1).findViewById(R.id.cm12_my_carbarn_item_select).performClick();

        assertEquals(ids.get(1), UserPrefs.getInstance().getCarInfo().get(0));
        assertEquals("京B22222", UserPrefs.getInstance().getCarInfo().get(2));
        // In choose mode, picking a car also closes the barn.
        assertTrue(barn.isFinishing());
    }

    /** Deleting another car keeps the current one; deleting the current car clears it for a remaining car. */
    @Test
    public void deleteRemovesCarAtServerAndLocallyAndClearsItIfCurrent() throws Throwable {
        List<String> ids = seedCars(sid, "京A11111", "京B22222", "京C33333");
        CommActivity barn = openBarn(false);
        AppTesting.waitUntil(() -> list(barn).getAdapter().getCount() > 3);
        View delete = list(barn).getChildAt(0).findViewById(R.id.cm12_my_carbarn_item_delete);
        assertFalse(delete.getGlobalVisibleRect(new Rect())); // out of view until edit mode scrolls it in
        // The right button in the title bar switches the list to edit mode.
        barn.findViewById(R.id.fh_page_title_right_group).performClick();
        assertTrue(delete.getGlobalVisibleRect(new Rect()));

        // Deletes the second car, which is not current, so the current id stays with the first
        // car.
        rowView(barn, 1).findViewById(R.id.cm12_my_carbarn_item_delete).performClick();
        // Deletion is asynchronous and has to reach both the server and the local database before
        // both counts drop.
        AppTesting.waitUntil(() -> carsAtServer(sid) == 2 && local().size() == 2);
        assertEquals(ids.get(0), UserPrefs.getInstance().getCarInfo().get(0));

        // Row 0 is now the current first car; deleting it moves the current car to the one that
        // remains, the third.
        rowView(barn, 0).findViewById(R.id.cm12_my_carbarn_item_delete).performClick();
        AppTesting.waitUntil(() -> carsAtServer(sid) == 1 && local().size() == 1);
        assertEquals(ids.get(2), local().get(0).getModel());
        assertEquals(ids.get(2), UserPrefs.getInstance().getCarInfo().get(0));

        rowView(barn, 0).findViewById(R.id.cm12_my_carbarn_item_delete).performClick(); // the last car
        AppTesting.waitUntil(() -> carsAtServer(sid) == 0 && local().isEmpty());
        // Once the last car is gone, the current id no longer names it; the test does not pin down
        // what it becomes.
        assertNotEquals(ids.get(2), UserPrefs.getInstance().getCarInfo().get(0));
    }

    /**
     * Wraps anything getAllCars throws in an AssertionError, so it can be called inside waitUntil
     * lambdas without a throws clause.
     */
    static List<CarInfo> local() {
        try {
            return new CarDataManager(MyApplication.getInstance()).getAllCars();
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
    }
}
