/*
 * Opens the gas-station map from the main screen's More tab, with a fixed location given by the
 * "baidu.location.lat" and "baidu.location.lng" system properties and the local test server
 * started. The test then checks the nearest station's name, its distance text and the number of
 * markers. Finally it clicks the detail link, which opens CommActivity with a url extra. tearDown
 * clears both properties after each test.
 */
package com.zalremex.ui.common;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.main.MainlActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Gas-station map: from the More tab, the nearest station's detail and its link. */
@RunWith(RobolectricTestRunner.class)
public class BaiduActivityTest {

    @After
    public void tearDown() {
        // Removed after every test, so that no other test inherits this fixed position.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    @Test
    public void nearestStationShowsWithDistanceAndDetail() {
        // Both coordinates are set before any screen is built, so the map activity finds them when
        // it is created.
        System.setProperty("baidu.location.lat", "39.915");
        System.setProperty("baidu.location.lng", "116.404");
        // The server is started before the main screen is built, so every request that follows has
        // something to answer it.
        AppTesting.server();
        MainlActivity main = Robolectric.buildActivity(MainlActivity.class).setup().get();
        main.findViewById(R.id.cm20_more_group).performClick();
        // The More tab's views exist only once its content is attached after the click, hence the
        // wait.
        AppTesting.waitUntil(() -> main.findViewById(R.id.cm20_more_jiayou_view) != null);
        main.findViewById(R.id.cm20_more_jiayou_view).performClick();
        Intent started = AppTesting.nextStarted();
        assertEquals(BaiduActivity.class.getName(), started.getComponent().getClassName());

        // The map activity is built from the exact intent the click started, so its extras match
        // the app's own launch.
        BaiduActivity activity = Robolectric.buildActivity(BaiduActivity.class, started).setup().get();
        TextView name = activity.findViewById(R.id.poi_name);
        // The station name is filled in after the search completes, so the test waits for a
        // non-empty name.
        AppTesting.waitUntil(() -> name.getText().length() > 0);
        assertTrue(name.getText().toString().contains("加油站"));
        // The distance must be whole digits, a space and "米", for example "350 米".
        assertTrue(((TextView) activity.findViewById(R.id.poi_distance)).getText().toString().matches("\\d+ 米"));
        // a marker (a view on the map stand-in) for each of the four stations within 5 km
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.bmapView)).getChildCount());

        activity.findViewById(R.id.poi_detail).performClick();
        // The detail click must start CommActivity, and its "url" extra must begin with "http".
        Intent h5 = AppTesting.nextStarted();
        assertEquals(CommActivity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("url").startsWith("http"));
    }
}
