/*
 * Tests the car picker started for result by CommActivity.startChooseCarRoot. The picker hosts a
 * CarBrandFragment in xinwenleftView and a CarSeriesFragment in xinwenContentView. A brand row tap
 * fills the series fragment's expandable list, and a model tap finishes the picker with RESULT_OK
 * and the chosen CarBean in the "CarBean" extra. The second test recreates the activity and checks
 * that the restored picker holds a single brand fragment that still fills the series side. row()
 * finds an adapter position by the brand name a row shows.
 */
package com.zalremex.ui.carselect;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.basedata.series.SeriesItem;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.view.LetterListView;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Brand list from car/getCarBrand, series of the tapped brand, a model tap returns the CarBean. */
@RunWith(RobolectricTestRunner.class)
public class CarSelectHostFragmentTest {

    @Before
    public void setUp() {
        AppTesting.server();
    }

    @Test
    public void brandThenSeriesThenModelReturnsCar() {
        // A plain caller activity is needed because the picker is started for result, and the
        // request code is read from the caller's shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommActivity.startChooseCarRoot(caller, 1001);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        CommActivity activity = Robolectric.buildActivity(CommActivity.class, started.intent).setup().get();

        CarBrandFragment brands = (CarBrandFragment) activity.getSupportFragmentManager().findFragmentById(R.id.xinwenleftView);
        ListView brandList = brands.getListView();
        AppTesting.waitUntil(() -> row(brandList, "本田") >= 0);
        assertFalse(brandList.getChildAt(0).findViewById(R.id.cm10_car_model_select_image).isShown()); // row 0 is the letter A header
        LetterListView index = activity.findViewById(R.id.cm10_car_brand_letter);
        // A touch at 1.5/26 of the index height lands in the middle of the second of 26 letter
        // slots. For a 520-pixel index, y = 30, which falls inside that slot's 20 to 40 range.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, index.getHeight() * 1.5f / 26, 0));
        assertEquals("B", brands.centerText.getText().toString()); // the index has a height; its second slot is B
        // The brand row is built with getView and clicked, so the tap does not depend on the row
        // being on screen.
        brandList.getAdapter().getView(row(brandList, "本田"), null, brandList).performClick();

        CarSeriesFragment series = (CarSeriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.xinwenContentView);
        // Series load asynchronously, and the wait ends when the expected five groups have arrived
        // for this brand.
        AppTesting.waitUntil(() -> series.listView.getExpandableListAdapter().getGroupCount() == 5);
        int group = -1;
        // The group index is looked up by series name so the test does not depend on the order of
        // the five groups.
        for (int i = 0; i < 5; i++) {
            if ("飞度".equals(((SeriesItem) series.listView.getExpandableListAdapter().getGroup(i)).seriesName))
                group = i;
        }
        ExpandableListView list = series.listView;
        list.expandGroup(group);
        // Expanding the group adds its children to the flat list, so the child's flat position is
        // computed only after expandGroup; child 0 is the series' first model.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        // performItemClick with a null view still reaches the child click handling through the
        // flat position.
        list.performItemClick(null, flat, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CarBean car = shadowOf(activity).getResultIntent().getParcelableExtra("CarBean");
        assertEquals("本田", car.brandName);
        assertEquals("302", car.seriesId);
        assertEquals("30201", car.carTypeId);
        assertEquals(40, car.tankage);
    }

    /** After a rotation the picker holds one brand list, and a brand tap still fills the series. */
    @Test
    public void restoredPickerKeepsOneBrandListThatStillOpensSeries() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommActivity.startChooseCarRoot(caller, 1001);
        ActivityController<CommActivity> controller = Robolectric.buildActivity(CommActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup();
        // recreate destroys and rebuilds the activity with its saved state, as a rotation does, so
        // its fragments are restored by the fragment manager.
        controller.recreate();
        CommActivity activity = controller.get();
        java.io.StringWriter dump = new java.io.StringWriter();
        activity.getSupportFragmentManager().dump("", null, new java.io.PrintWriter(dump), null);
        // The fragment manager's dump is cut at its Added Fragments section. Splitting on
        // "CarBrandFragment{" gives one more piece than there are matches, so length minus 1 must
        // be 1.
        String added = dump.toString().substring(dump.toString().indexOf("Added Fragments:"));
        assertEquals(added, 1, added.split("CarBrandFragment\\{").length - 1);

        ListView brandList = ((CarBrandFragment) activity.getSupportFragmentManager().findFragmentById(R.id.xinwenleftView)).getListView();
        AppTesting.waitUntil(() -> row(brandList, "本田") >= 0);
        brandList.getAdapter().getView(row(brandList, "本田"), null, brandList).performClick();
        CarSeriesFragment series = (CarSeriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.xinwenContentView);
        AppTesting.waitUntil(() -> series.listView.getExpandableListAdapter() != null
                && series.listView.getExpandableListAdapter().getGroupCount() == 5);
    }

    static int row(ListView list, String text) {
        // While brands are loading the adapter may still be null; then the loop never runs and -1
        // is returned.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.cm10_car_model_select_name);
            // contentEquals compares with whatever CharSequence the TextView holds, whatever its
            // concrete type.
            if (name != null && text.contentEquals(name.getText()))
                return i;
        }
        return -1;
    }
}
