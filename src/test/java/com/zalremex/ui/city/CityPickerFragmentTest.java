/*
 * Opens the city picker from a plain host activity through CommActivity.startCityFragment and taps
 * rows in the picker's list fragments, which are found by the tags "cityindex=0" and
 * "cityindex=1". The first test fakes a located city with the system property
 * "baidu.location.city". It also registers a Posted subscriber on the default EventBus so the
 * posted CityEvent can be checked. tearDown clears the property and unregisters the subscriber
 * after each test. The row and position helpers work on the adapter directly, so rows are
 * reachable whether or not the ListView has laid them out.
 */
package com.zalremex.ui.city;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalremex.basedata.weatherData.CityInfo;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import de.greenrobot.baseEvent.BaseEvent;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City picker: located city, the asset's list, a province's sub-cities, the choice kept and posted. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerFragmentTest {
    /**
     * The same instance must be passed to both register and unregister, because EventBus keys its
     * subscriptions by the subscriber object.
     */
    private final Posted posted = new Posted();

    /**
     * The class and its onEvent handler are public so that this EventBus can find the handler by
     * reflection.
     */
    public static class Posted {
        /**
         * Holds the city of the last CityEvent received, and stays null if none arrives.
         */
        public String city;

        public void onEvent(BaseEvent.CityEvent event) {
            city = event.getCity();
        }
    }

    @After
    public void tearDown() {
        // Cleared so that a later test never sees a located city left over from this one.
        System.clearProperty("baidu.location.city");
        EventBus.getDefault().unregister(posted);
    }

    @Test
    public void subCityChosenIsKeptAndPosted() {
        // Set before anything is built; the picker's located row is then expected to show this
        // value at position 1.
        System.setProperty("baidu.location.city", "北京市");
        EventBus.getDefault().register(posted);
        // The picker is reached only through the intent this host starts, as the app does.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommActivity.startCityFragment(host);
        // The activity is built from the intent the host's shadow captured, so the extras written
        // by startCityFragment reach it.
        CommActivity activity = Robolectric.buildActivity(CommActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        LocatedCityFragment located = (LocatedCityFragment) activity.getSupportFragmentManager().findFragmentByTag("cityindex=0");
        ListView list = located.getListView();
        // Row 1 is rebuilt on each check until its location text shows the faked city, because
        // that text arrives after the list is first drawn.
        AppTesting.waitUntil(() -> "北京市".equals(((TextView) row(list, 1).findViewById(R.id.cm20_city_location_city)).getText().toString()));

        // The click goes to the row's cm20_city child rather than to the row itself; this opens
        // the province's sub-city list.
        row(list, position(list, "广东")).findViewById(R.id.cm20_city).performClick();
        // Draining the main looper commits the fragment change, so the "cityindex=1" fragment
        // exists when it is looked up on the next line.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView subList = ((CityListFragment) activity.getSupportFragmentManager().findFragmentByTag("cityindex=1")).getListView();
        // A sub-city is chosen by clicking its whole row.
        row(subList, position(subList, "深圳")).performClick();

        // One choice has three effects: it is stored in UserPrefs, it is posted on the bus, and it
        // closes the picker.
        assertEquals("深圳", UserPrefs.getInstance().getCity());
        assertEquals("深圳", posted.city);
        assertTrue(activity.isFinishing());
    }

    /** After a rotation the picker's restored first tab still opens a province's sub-cities. */
    @Test
    public void restoredPickerStillOpensSubCities() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommActivity.startCityFragment(host);
        ActivityController<CommActivity> controller = Robolectric.buildActivity(CommActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // recreate destroys the activity and rebuilds it from saved state, so the fragments must
        // be looked up afterwards, through controller.get().
        controller.recreate();
        CommActivity activity = controller.get();
        ListView list = ((LocatedCityFragment) activity.getSupportFragmentManager().findFragmentByTag("cityindex=0")).getListView();
        // No location is faked here, so "more than three rows" stands in as the sign that the list
        // has loaded.
        AppTesting.waitUntil(() -> list.getAdapter().getCount() > 3);

        row(list, position(list, "广东")).findViewById(R.id.cm20_city).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView subList = ((CityListFragment) activity.getSupportFragmentManager().findFragmentByTag("cityindex=1")).getListView();
        row(subList, position(subList, "深圳")).performClick();
        assertEquals("深圳", UserPrefs.getInstance().getCity());
    }

    /**
     * Calls getView with a null convertView, so each call inflates a fresh row that shows whatever
     * the adapter binds for that position.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Scans from index 0 and returns the first item that is a CityInfo whose cityName equals the
     * argument; items that are not CityInfo are skipped.
     */
    private static int position(ListView list, String city) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CityInfo && city.equals(((CityInfo) adapter.getItem(i)).cityName)) {
                return i;
            }
        }
        // Failing with the city's name makes a missing entry show up as a clear test failure
        // rather than as a bad index.
        throw new AssertionError(city + " not listed");
    }
}
