/*
 * Each test logs in a user and opens the main screen on its home tab. The first switches tabs and
 * checks tab selection, fragment visibility by the index=N tags, the More tab's two extra rows
 * from the start-up link config, and that only a second back press finishes. The second dismisses
 * the choose-car prompt and expects the car header to open the car barn. The third stores fees on
 * a server-side car and checks the home dashboard figures and two shortcuts.
 */
package com.zalremex.main;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen with its tabs, and the home dashboard on tab 0. */
@RunWith(RobolectricTestRunner.class)
public class MainlActivityTest {

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        AppTesting.loginAs("13900000041");
        MainlActivity main = AppTesting.startMain(R.id.cm20_home_group);
        assertTrue(main.findViewById(R.id.cm20_home_img).isSelected());
        // Tab fragments are found by the tags index=0, index=1 and so on; tab 0 is visible at
        // start.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("index=0").isVisible());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // no car yet: the choose-car prompt

        // the link config fetched at start-up reaches the "more" tab as its extra rows
        main.findViewById(R.id.cm20_more_group).performClick();
        // The extra rows come after the asynchronous link fetch, so the test polls until the
        // container exists with two children.
        AppTesting.waitUntil(() -> main.findViewById(R.id.cm12_mine_linearlayout_view) != null
                && ((ViewGroup) main.findViewById(R.id.cm12_mine_linearlayout_view)).getChildCount() == 2);

        main.findViewById(R.id.cm20_feiyong_group).performClick();
        AppTesting.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("index=1") != null);
        assertTrue(main.findViewById(R.id.cm20_feiyong_img).isSelected());
        // Switching tabs hides the home fragment but keeps it, so it is still found by its tag.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("index=0").isVisible());

        main.onBackPressed();
        // The first back press leaves the activity running; only the second finishes it.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        AppTesting.mainController.pause().stop().destroy(); // every tab that was opened goes away cleanly
    }

    @Test
    public void carHeaderWithoutCarsOpensTheCarBarn() {
        AppTesting.loginAs("13900000042");
        MainlActivity main = AppTesting.startMain(R.id.cm20_home_group);
        // Dismisses the prompt so that the click reaches the car header beneath it.
        ShadowDialog.getLatestDialog().findViewById(R.id.cm20_choose_cancel).performClick();

        main.findViewById(R.id.cm20_choose_car).performClick();
        Intent barn = AppTesting.nextStarted(); // not an empty car menu
        assertTrue(barn != null && barn.getAction().endsWith("myCarBarn"));
    }

    @Test
    public void homeShowsFiguresOfStoredFees() throws Throwable {
        String sid = AppTesting.loginNewUser();
        // The car is created on the server, and its id, parsed to int, ties the fees to it.
        String carId = AppTesting.call("user/addCar?sid=" + sid + "&brand_id=1&series_id=2&series_name=S&car_no=A123&tankage=60")
                .getAsJsonObject("data").get("car_id").getAsString();
        int car = Integer.parseInt(carId);
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -2);
        // %tF formats a Calendar as year-month-day, the form the fees are stored with here.
        String now = String.format("%tF", Calendar.getInstance());
        AppTesting.recordFee(car, 1, String.format("%tF", before), "300", 1000, "40", "0.25"); // fill two months ago
        AppTesting.recordFee(car, 1, now, "320", 1500, "40", "0.25");   // fill this month: 40 l over 500 km
        AppTesting.recordFee(car, 2, now, "180", 1500, "0", "0.25");    // maintenance this month

        MainlActivity main = AppTesting.startMain(R.id.cm20_home_group);
        TextView monthFee = main.findViewById(R.id.cm20_main_fee_month).findViewById(R.id.cm20_main_fee_item);
        // 320 for the fill plus 180 for maintenance gives 500.00; the fill two months ago falls
        // outside the month. The dashboard fills in asynchronously, so the test polls.
        AppTesting.waitUntil(() -> "500.00".equals(monthFee.getText().toString()));
        TextView monthOil = main.findViewById(R.id.cm20_main_fee_month).findViewById(R.id.cm20_main_fee_item_text1);
        assertEquals(main.getString(R.string.cm20_home_month_oil_fee, "320.00"), monthOil.getText().toString());
        TextView avgOil = main.findViewById(R.id.cm20_main_fee_month_oil).findViewById(R.id.cm20_main_fee_item);
        // 40 litres over 1500 - 1000 = 500 km gives 8.00 l/100 km.
        assertEquals("8.00", avgOil.getText().toString()); // this month's l/100 km
        TextView perKm = main.findViewById(R.id.cm20_main_fee_month_oil).findViewById(R.id.cm20_main_fee_item_text2);
        assertEquals(main.getString(R.string.cm20_home_month_bai_oil_fee, "0.60"), perKm.getText().toString()); // 300 paid for 500 km
        TextView total = main.findViewById(R.id.cm20_main_total_fee).findViewById(R.id.cm20_main_fee_item);
        // All three fees: 300 + 320 + 180 = 800.
        assertEquals("800.00", total.getText().toString());
        TextView overall = main.findViewById(R.id.cm20_main_fee_average_oil).findViewById(R.id.cm20_main_fee_item);
        assertEquals("8.00", overall.getText().toString()); // overall l/100 km
        TextView plate = main.findViewById(R.id.cm20_car_id);
        assertEquals("A123", plate.getText().toString());

        main.findViewById(R.id.cm20_main_add_fee).performClick();
        // The add-fee click started the intent that is read here.
        assertTrue(shadowOf(main).getNextStartedActivity().getAction().endsWith("ADDITEM"));
        main.findViewById(R.id.cm20_main_fee_month_oil).performClick();
        // Tapping the month-oil card switches to tab 1; its fragment shows up only after the
        // switch, so the test waits for it.
        AppTesting.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("index=1") != null);
        assertTrue(main.findViewById(R.id.cm20_feiyong_img).isSelected());
    }
}
