/*
 * Exercises the address picker the way a form uses it. A plain Activity calls startForResult, and
 * the request it recorded is replayed into a built BaiduAddressActivity. One test searches before
 * the screen is idle and only needs the picker to stay open. The other test fixes the location
 * through system properties, waits for the nearby list and clicks the first row's button. It then
 * reads back the result code and the "address" extra.
 */
package com.zalremex.ui.note;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address picker: a fuel form's nearby stations, the tapped one returned as "address". */
@RunWith(RobolectricTestRunner.class)
public class BaiduAddressActivityTest {

    @After
    public void tearDown() {
        // Both coordinates are process-wide properties, so they are cleared after every test,
        // including the one that never sets them.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    /** A search typed before the first location fix has moved the map leaves the page working. */
    @Test
    public void searchBeforeTheFirstFixKeepsThePageOpen() {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduAddressActivity.startForResult(form, 1);
        // shown but not yet idle: the first fix and the map move it starts are still queued
        BaiduAddressActivity activity = Robolectric.buildActivity(BaiduAddressActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).create().start().postCreate(null).resume().get();
        EditText search = activity.findViewById(R.id.cm_search_editview);
        search.setText("加油站");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One pass of waitUntil lets the queued fix and map move run after the search has been
        // issued; the page must still not be finishing afterwards.
        AppTesting.waitUntil(() -> true);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappedPlaceIsReturnedToTheForm() {
        System.setProperty("baidu.location.lat", "39.915");
        System.setProperty("baidu.location.lng", "116.404");
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduAddressActivity.startForResult(form, 1);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // The request code given to startForResult comes back unchanged in the recorded request.
        assertEquals(1, started.requestCode);
        BaiduAddressActivity activity = Robolectric.buildActivity(BaiduAddressActivity.class, started.intent).setup().get();
        ListView list = activity.findViewById(R.id.poi_list);
        // Nearby places arrive asynchronously after the location fix, so the test waits until the
        // adapter holds more than one row.
        AppTesting.waitUntil(() -> list.getAdapter().getCount() > 1);

        // getView with a null convertView builds a fresh row for position 0, and that row's name
        // and button are used below.
        View row = list.getAdapter().getView(0, null, list);
        String name = ((TextView) row.findViewById(R.id.cm12_map_name)).getText().toString();
        // The name is passed as the assertion message, so a failure shows what was actually
        // listed.
        assertTrue(name, name.contains("加油站"));
        row.findViewById(R.id.cm20_map).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned "address" must equal the row's displayed name exactly.
        assertEquals(name, shadowOf(activity).getResultIntent().getStringExtra("address"));
        assertTrue(activity.isFinishing());
    }
}
