/*
 * Seeds one logged-in user's car with five local fees and checks the statistics screen that
 * CommActivity.startStatistics opens. The checks cover the totals, the "index=0" and "index=1"
 * fuel pages with their check and add buttons, and the share icon. One test gives the stored fills
 * server ids and checks that the chart still starts from the oldest fill. Another parcels the fuel
 * page's arguments, as saving state does, and compares the figures that come back. setUp runs
 * before every test, so each test sees the same five fees.
 */
package com.zalremex.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.zalremex.basedata.carfee.ConsumptionItem;
import com.zalremex.app.baseGridFragment.BaseListFragment;
import com.zalremex.database.cache.FeeDao;
import com.zalremex.database.table_model.FeeEntity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Cost statistics computed locally, with the fuel-use pages, their check/add buttons and the share icon. */
@RunWith(RobolectricTestRunner.class)
public class CarStatisticsFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each recordFee below belongs to this user and to car 1, whose details are saved on the
        // next line.
        AppTesting.loginAs("13800000003");
        UserPrefs.getInstance().saveCarInfo("1", "飞度", "京A12345", "", 40, "30201");
        // One fee of kind 3 (3000) and one of kind 6 (30), followed by three fuel fills (kind 1)
        // at 1000, 1300 and 1700 km, with 40, 30 and 35 litres costing 300, 225 and 250.
        AppTesting.recordFee(1, 3, "2024-01-10", "3000", 0, "0", "0");
        AppTesting.recordFee(1, 6, "2024-02-03", "30", 0, "0", "0");
        AppTesting.recordFee(1, 1, "2024-03-01", "300", 1000, "40", "0.25");
        AppTesting.recordFee(1, 1, "2024-03-15", "225", 1300, "30", "0.5");
        AppTesting.recordFee(1, 1, "2024-04-01", "250", 1700, "35", "0.25");
    }

    @Test
    public void statisticsShowTotalsFuelPagesAndShare() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The statistics screen is opened the way a caller would open it, and then built from the
        // captured intent.
        CommActivity.startStatistics(caller);
        CommActivity activity = Robolectric.buildActivity(CommActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The condition holds at once, so this call only gives waitUntil's own processing a chance
        // to run before the figures are read.
        AppTesting.waitUntil(() -> true);
        // 3000 + 30 + 300 + 225 + 250 = 3805.
        assertEquals("总花费 3805.00 元", text(activity.findViewById(R.id.cm10_totalFee)));
        // 40 + 30 + 35 = 105 litres in total.
        assertEquals("105.00 升", text(activity.findViewById(R.id.cm10_totalOil)));
        // The expected figures agree with leaving out the last fill: (40 + 30) litres over 1700 −
        // 1000 = 700 km gives 10.00 per 100 km, and (300 + 225) / 700 gives 0.75 per km.
        assertEquals("10.00 升", text(activity.findViewById(R.id.cm10_averageConsumption)));
        assertEquals("0.75 元/公里", text(activity.findViewById(R.id.cm10_averageOilFee)));
        // The kind-6 fee is shown as the vehicle cost and the kind-3 fee as insurance.
        assertEquals("30.00 元", text(activity.findViewById(R.id.cm10_total_totalVehicle)));
        assertEquals("3000.00 元", text(activity.findViewById(R.id.cm10_total_insurance)));

        View near = ((CarStatisticsTableFragment) activity.getSupportFragmentManager().findFragmentByTag("index=0")).getView();
        // The nearest page runs from the first fill's mileage to the last one's.
        assertEquals("1000 公里", text(near.findViewById(R.id.cm10_statistics_start_km)));
        assertEquals("1700 公里", text(near.findViewById(R.id.cm10_statistics_end_km)));
        near.findViewById(R.id.cm10_statistics_check_buttom).performClick();
        CommActivity history = Robolectric.buildActivity(CommActivity.class, AppTesting.nextStarted()).setup().get();
        // The history list opened by the check button holds one row for each of the three fuel
        // fills.
        assertEquals(3, ((BaseListFragment) history.getSupportFragmentManager().findFragmentById(android.R.id.content)).getListView().getAdapter().getCount());

        // six months back holds no fill: the page offers to add one
        View half = ((CarStatisticsTableFragment) activity.getSupportFragmentManager().findFragmentByTag("index=1")).getView();
        assertEquals(View.VISIBLE, half.findViewById(R.id.cm10_statistics_add_page).getVisibility());
        half.findViewById(R.id.cm10_statistics_add_buttom).performClick();
        Intent add = AppTesting.nextStarted();
        // The intent started by the add button must carry the same action as the one startAddItem
        // starts.
        CommActivity.startAddItem(caller);
        assertEquals(shadowOf(caller).getNextStartedActivity().getAction(), add.getAction());

        activity.findViewById(R.id.fh_page_title_right_group).performClick();
        assertNotNull(UMSocialService.getLastShare());
    }

    @Test
    public void syncedFillsChartEverySegmentFromTheOldestFill() throws Throwable {
        FeeDao fees = new FeeDao(RuntimeEnvironment.getApplication());
        // Counts up from 101, so each stored fill gets its own id.
        int violationId = 101;
        // Reads back the kind-1 fills of car 1, gives each one an id, and writes it through
        // insert.
        for (FeeEntity fill : fees.listByCarAndType(1, 1)) {
            fill.setViolationId(violationId++);
            fees.insert(fill);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommActivity.startStatistics(caller);
        CommActivity activity = Robolectric.buildActivity(CommActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        AppTesting.waitUntil(() -> true);

        CarStatisticsTableFragment near = (CarStatisticsTableFragment) activity.getSupportFragmentManager().findFragmentByTag("index=0");
        assertEquals("1000 公里", text(near.getView().findViewById(R.id.cm10_statistics_start_km)));
        // Three fills between 1000 and 1700 km make two segments, 1000→1300 and 1300→1700, and the
        // chart must hold both, starting from the oldest fill.
        assertEquals(2, near.item.consumptions.size());
    }

    @Test
    public void fuelPageKeepsItsFiguresWhenItsArgumentsAreParcelled() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommActivity.startStatistics(caller);
        CommActivity activity = Robolectric.buildActivity(CommActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        CarStatisticsTableFragment near = (CarStatisticsTableFragment) activity.getSupportFragmentManager().findFragmentByTag("index=0");
        // The check would mean little with no figures on the page, so this guards that they are
        // present.
        assertFalse(near.item.firstMileage.isEmpty());

        // saving the screen's state parcels each fragment's arguments
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(near.getArguments());
        parcel.setDataPosition(0);
        // Reading with ConsumptionItem's class loader lets the bundle rebuild the item stored
        // under the key "CarStatisticsTableFragment".
        Bundle args = parcel.readBundle(ConsumptionItem.class.getClassLoader());
        parcel.recycle();
        ConsumptionItem back = args.getParcelable("CarStatisticsTableFragment");
        // Each figure that the page displays must survive the write and read unchanged.
        assertEquals(near.item.firstMileage, back.firstMileage);
        assertEquals(near.item.firstTime, back.firstTime);
        assertEquals(near.item.averageConsumption, back.averageConsumption);
        assertEquals(near.item.consumptions, back.consumptions);
    }

    /**
     * The view must be a TextView; any other view fails with a ClassCastException.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
