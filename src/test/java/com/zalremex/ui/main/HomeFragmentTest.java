/*
 * Drives the main screen's home banner under Robolectric and compares what it shows with answers
 * fetched from the same backend endpoints through AppTesting.call. One test fixes the located city
 * through a system property and waits for the weather views to fill. It then checks their text and
 * the saved city, and checks that tapping the weather page starts the city picker. The other test
 * waits for three adverts, advances the main looper's clock to see the pager turn, and checks that
 * tapping an advert starts CommActivity with that advert's link.
 */
package com.zalremex.ui.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.zalremex.main.MainlActivity;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.zalremex.youhao.AppTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weather and adverts: the home banner of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test and before any activity is built, so whatever AppTesting.server
        // prepares is in place when the screen sends its first requests.
        AppTesting.server();
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so the located city is cleared here to keep it out
        // of the advert test and any later test in the same JVM.
        System.clearProperty("baidu.location.city");
    }

    @Test
    public void weatherOfLocatedCityShows() {
        System.setProperty("baidu.location.city", "上海市");
        MainlActivity activity = Robolectric.buildActivity(MainlActivity.class).setup().get();
        // Both the view and its text are awaited, because the weather views are filled only after
        // the location and weather answers arrive asynchronously.
        AppTesting.waitUntil(() -> activity.findViewById(R.id.cm20_home_weather_city) != null
                && "上海市".equals(text(activity, R.id.cm20_home_weather_city)));

        // The city is URL-encoded as UTF-8 because it is non-ASCII; the assertions below treat the
        // first weatherList entry as the day the banner shows.
        JsonObject today = AppTesting.call("index/weather?city=" + URLEncoder.encode("上海市", StandardCharsets.UTF_8)).getAsJsonObject("data")
                .getAsJsonArray("weatherList").get(0).getAsJsonObject();
        assertEquals("上海市", UserPrefs.getInstance().getCity());
        assertEquals(today.get("weatherText").getAsString(), text(activity, R.id.cm20_home_weather));
        // The range is built as min + "°~" + max + "°", so a min of 3 and a max of 9 read "3°~9°".
        assertEquals(today.get("minTemperature").getAsString() + "°~" + today.get("maxTemperature").getAsString() + "°",
                text(activity, R.id.cm20_home_weather_temperature));
        assertEquals(today.get("carWashIndex").getAsString(), text(activity, R.id.cm20_home_weather_clearcar));
        View page = activity.findViewById(R.id.cm20_home_weather_ll); // the weather page a user taps opens the city picker
        // A height above zero shows the page was laid out before the click, and the intent that
        // follows must be the city picker, matched by the suffix of its action.
        assertTrue(page.getHeight() > 0 && page.performClick() && AppTesting.nextStarted().getAction().endsWith("CityFragment"));
    }

    @Test
    public void advertsScrollAndOpenTheirLink() {
        MainlActivity activity = Robolectric.buildActivity(MainlActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.cm20_viewPager_boot);
        AppTesting.waitUntil(() -> pager.getAdapter().getCount() == 3);

        // Idling 3100 ms of main-looper time lets the pager's timed turn run, and the next
        // assertion expects the pager to have moved from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
        // The expected description and link are both read from the first carousel_top entry of
        // index/account.
        JsonObject ad = AppTesting.call("index/account").getAsJsonObject("data")
                .getAsJsonArray("carousel_top").get(0).getAsJsonObject();
        assertEquals(ad.get("description").getAsString(), text(activity, R.id.cm20_home_page_item_des));

        activity.findViewById(R.id.cm20_home_page_item_image).performClick();
        Intent next = AppTesting.nextStarted();
        assertEquals(CommActivity.class.getName(), next.getComponent().getClassName());
        // The advert's link must reach CommActivity unchanged as its "url" extra.
        assertEquals(ad.get("link").getAsString(), next.getStringExtra("url"));
    }
}
