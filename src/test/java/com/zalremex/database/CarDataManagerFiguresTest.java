/*
 * Stores seven fees for car 1 under one user, then checks the figures CarDataManager derives from
 * them. The fees are one of kind 3, two of kind 6 and four of kind 1; only kind 1 rows carry the
 * mileage and litres that the fuel figures use. The first test checks per-kind totals and
 * newest-first monthly groups. The second checks fuel use per fill, the state given to an outlier,
 * and averages that leave the outlier out.
 */
package com.zalremex.database;

import com.zalremex.basedata.carfee.CarFeeStatistics;
import com.zalremex.basedata.carfee.FuelRecord;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.basedata.carfeeNew.CarFeeNewListResult;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.AppTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The figures of the fee tab and the statistics: per-kind totals, monthly groups, fuel use between fills. */
@RunWith(RobolectricTestRunner.class)
public class CarDataManagerFiguresTest {
    private CarDataManager store;

    @Before
    public void setUp() throws Throwable {
        UserPrefs.getInstance().setUid("u-figures");
        store = new CarDataManager(RuntimeEnvironment.getApplication());
        AppTesting.recordFee(1, 3, "2024-01-10", "3000", 0, "0", "0");
        // A date written in a second format still groups with the other kind-6 fee of the same
        // month.
        AppTesting.recordFee(1, 6, "2024年02月03日", "30", 0, "0", "0");
        AppTesting.recordFee(1, 6, "2024-02-20", "40.5", 0, "0", "0");
        AppTesting.recordFee(1, 1, "2024-03-01", "300", 1000, "40", "0.25");
        AppTesting.recordFee(1, 1, "2024-03-15", "225", 1300, "30", "0.5");
        AppTesting.recordFee(1, 1, "2024-04-01", "250", 1700, "35", "0.25");
        // 35 litres over 100 km: far above the normal band
        AppTesting.recordFee(1, 1, "2024-04-05", "260", 1800, "35", "0.25");
    }

    @Test
    public void totalsPerKindNewestFirstGroupedByMonth() throws Throwable {
        CarFeeNewListResult report = store.buildCarFeeNewReport("1", 0, null);
        com.zalremex.basedata.carfeeNew.CarFeeStatistics all = report.carFeeStatistics;
        // 3000 + 30 + 40.5 + 300 + 225 + 250 + 260 = 4105.50. Kind 1 sums to 1035 in wCost, kind 3
        // to 3000 in iCost, and kind 6 to 70.5 in vCost.
        assertEquals("4105.50", all.totalFees);
        assertEquals("7", all.record);
        assertEquals(1035f, all.wCost, 0.001f);
        assertEquals(3000f, all.iCost, 0.001f);
        assertEquals(70.5f, all.vCost, 0.001f);
        assertEquals(0f, all.dCost, 0.001f);
        // Passing kind 6 limits the statistics to the two kind-6 fees: 30 + 40.5.
        com.zalremex.basedata.carfeeNew.CarFeeStatistics wash = store.buildCarFeeNewReport("1", 6, null).carFeeStatistics;
        assertEquals("70.50", wash.totalFees);
        assertEquals("2", wash.record);

        CarFeeStatistics summary = store.buildCarFeeSummary("1");
        assertEquals("4105.50", summary.totalFee);
        // Sums the litres of the four fills: 40 + 30 + 35 + 35 = 140.
        assertEquals("140.00", summary.totalOil);
        assertEquals("1035.00", summary.totalOilFee);
        assertEquals("70.50", summary.totalVehicle);
        assertEquals("3000.00", summary.totalInsurance);
        assertEquals("0.00", summary.totalPark);

        StringBuilder b = new StringBuilder();
        for (CarFeeNewItemData item : report.items) {
            b.append(item.isHeader ? item.costData.monthLabel + "=" + item.costData.totalCost : "" + item.totalMoney).append(' ');
        }
        // Months run newest first, each header followed by its fees newest first. The March header
        // is 300 + 225 = 525.
        assertEquals("2024年04月=510.0 260.0 250.0 2024年03月=525.0 225.0 300.0 2024年02月=70.5 40.5 30.0 2024年01月=3000.0 3000.0 ",
                b.toString());
    }

    @Test
    public void fuelUseBetweenFills() throws Throwable {
        // Index 0 is the 1800 km fill: 35 litres over the 100 km since the 1700 km fill gives
        // 35.00.
        List<FuelRecord> fills = store.getFuelReport("1").items;
        // newest first; the first fill has no earlier fill to measure against
        assertEquals("35.00", fills.get(0).fuelConsumption);
        assertEquals("11.25", fills.get(1).fuelConsumption);
        // For the 1700 km fill: 1700 - 1300 = 400.
        assertEquals("400.00", fills.get(1).deltaMileage);
        assertEquals("8.33", fills.get(2).fuelConsumption);
        // The 35.00 outlier is marked HIGH, while 11.25 stays NORMAL.
        assertEquals(String.valueOf(FeeStats.Priority.HIGH.getPriority()), fills.get(0).state);
        assertEquals(String.valueOf(FeeStats.Priority.NORMAL.getPriority()), fills.get(1).state);
        // the average leaves the outlier out: 70 litres over 700 km
        CarFeeStatistics summary = store.buildCarFeeSummary("1");
        assertEquals("10.00", summary.averageConsumption);
        assertEquals("0.75", summary.averageOilFee);
        // The chart values carry one decimal, so 11.25 appears as 11.3.
        assertTrue(summary.consumptionList.get(0).consumptions.contains(11.3f));
    }
}
