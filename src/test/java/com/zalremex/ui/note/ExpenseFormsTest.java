/*
 * Drives each expense form the add menu opens. A form is built from the intent the menu recorded,
 * filled by typing into its views, saved through the title bar's right button, and checked against
 * the last fee the server lists. recordAndEdit then reopens that fee from CarFeeListFragment in a
 * bare host, changes the amount and saves again; the server must still hold one fee with the same
 * id. Picker results are replayed into the form by hand. Other tests cover validation, an
 * unreachable server, menu counts, stored amounts and fuel figures derived from fills.
 */
package com.zalremex.ui.note;

import android.app.Activity;
import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.database.CarDataManager;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import static com.zalremex.youhao.AppTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add menu, the ten expense forms with their pickers, edit from the list. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseFormsTest {

    /** A bare host for the fee list, as the fee tab hosts it. */
    public static class Host extends MyFragmentActivity {
        /**
         * Nothing to release, since the host owns nothing beyond the fragment a test adds to it.
         */
        @Override
        public void releaseResources() {
        }
    }

    @Before
    public void setUp() {
        // Each test gets a fresh user, so the server's fee list starts empty, as the counts of 1
        // in recordAndEdit and 0 in the validation test assume.
        AppTesting.loginNewUser();
        // Car id "7" and a tank of 50 are the values the saved fees are checked against: car_id
        // "7" in every record and tankage 50 for fuel.
        UserPrefs.getInstance().saveCarInfo("7", "Series", "A123", "", 50, "3");
    }

    /** Opens the add menu as the app does, taps a row and builds the form it starts. */
    static Activity openForm(int rowId) {
        CommActivity menu = menu();
        menu.findViewById(rowId).performClick();
        // The menu must finish itself once a row is chosen; the form it started for result is then
        // built.
        assertTrue(menu.isFinishing());
        return started(menu);
    }

    static CommActivity menu() {
        CommActivity.startAddItem(RuntimeEnvironment.getApplication());
        // startAddItem starts the menu from the application context, so its intent is read from
        // the plain start queue.
        Intent i = AppTesting.nextStarted();
        return Robolectric.buildActivity(CommActivity.class, i).setup().get();
    }

    static CommActivity started(Activity from) {
        // Forms and pickers are started for result, so their intents come from the result-request
        // queue, not from nextStarted.
        Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CommActivity.class, i).setup().get();
    }

    /** Taps a form row that opens a picker list, taps the list rows given, confirms and hands the choice back. */
    static void pick(Activity form, int rowId, int... rows) {
        form.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult req = shadowOf(form).getNextStartedActivityForResult();
        CommActivity picker = Robolectric.buildActivity(CommActivity.class, req.intent).setup().get();
        // Rows are clicked by child index, so the test waits until the list exists and has more
        // than three laid-out children.
        AppTesting.waitUntil(() -> list(picker) != null && list(picker).getChildCount() > 3);
        for (int row : rows) {
            // Indices are visible child positions: 1 is the second visible row, and several
            // indices select several items, as in the maintenance test's 1, 2. With no indices,
            // only the confirm button is pressed.
            list(picker).getChildAt(row).performClick();
        }
        picker.findViewById(R.id.fh_page_title_right_group).performClick();
        // The picker's result code and intent are handed to the form as if the system returned
        // them, which is how the choice reaches the form.
        shadowOf(form).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static ListView list(Activity a) {
        // Returns the first ListView found under the decor view, since the predicate accepts any
        // list.
        return AppTesting.find(a.getWindow().getDecorView(), ListView.class, l -> true);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Saves, waits for the server's answer and the page closing, and returns the fee the server holds last. */
    static JsonObject save(Activity form) {
        form.findViewById(R.id.fh_page_title_right_group).performClick();
        // A wait that fails is rethrown with the latest toast text, so the reason a form never
        // closed shows in the failure.
        try { AppTesting.waitUntil(form::isFinishing); } catch (AssertionError e) { throw new AssertionError("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); }
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonArray fees = serverFees();
        // The newest fee is taken as the last entry, so this relies on the server listing fees in
        // the order they were added.
        return fees.get(fees.size() - 1).getAsJsonObject();
    }

    static JsonArray serverFees() {
        UserPrefs p = UserPrefs.getInstance();
        // Queries by the user's uid with the session id from getSidmEditor, the same one that the
        // expired-session test replaces.
        return AppTesting.call("backup/getAllExpenses?uid=" + p.getUid() + "&sid=" + p.getSidmEditor())
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Taps the recorded fee of this kind in the fee list; returns its form, opened for edit with its values. */
    static Activity editFromList(int feeType) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The fee list fragment is placed in the content frame as the fee tab would place it, so
        // its rows can be clicked like the real tab's.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CarFeeListFragment.newInstance()).commit();
        // Rows load asynchronously, so the test waits until a row of the wanted kind appears.
        AppTesting.waitUntil(() -> row(host, feeType) != null);
        row(host, feeType).performClick();
        return started(host);
    }

    static View row(Activity host, int feeType) {
        ListView lv = list(host);
        for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
            // getPositionForView maps a visible child back to its adapter position. Header items
            // are skipped, and the first fee row of the wanted feeType is returned. null is
            // returned while the list is missing or no row matches.
            Object item = lv.getItemAtPosition(lv.getPositionForView(lv.getChildAt(i)));
            if (item instanceof CarFeeNewItemData && !((CarFeeNewItemData) item).isHeader
                    && ((CarFeeNewItemData) item).feeType == feeType) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    /** Records a fee of the kind (fill sets what the form needs beyond the amount), then edits its amount from the list. */
    static JsonObject recordAndEdit(int row, int feeType, int moneyId, Consumer<Activity> fill) {
        // Edits only the amount, with no extra step.
        return recordAndEdit(row, feeType, moneyId, fill, f -> { });
    }

    static JsonObject recordAndEdit(int row, int feeType, int moneyId, Consumer<Activity> fill, Consumer<Activity> editFill) {
        Activity form = openForm(row);
        // The amount is 15 on the first save and 20 on the edit, so the two saved states can be
        // told apart.
        type(form, moneyId, "15");
        fill.accept(form);
        JsonObject fee = save(form);
        assertEquals(feeType, fee.get("datatype").getAsInt());
        assertEquals(15, fee.get("money").getAsDouble(), 0);
        assertEquals("7", fee.get("car_id").getAsString());

        Activity edit = editFromList(feeType);
        // Parsed as a float, so the edit form may show the stored 15 as either "15" or "15.0".
        assertEquals(15, Float.parseFloat(text(edit, moneyId)), 0);
        type(edit, moneyId, "20");
        editFill.accept(edit);
        JsonObject edited = save(edit);
        // The edit must update the server's fee in place: still one fee, with the same id, now
        // with money 20.
        assertEquals(1, serverFees().size());
        assertEquals(fee.get("id"), edited.get("id"));
        assertEquals(20, edited.get("money").getAsDouble(), 0);
        return fee;
    }

    @Test
    public void fuel() throws Throwable {
        CarDataManager store = new CarDataManager(RuntimeEnvironment.getApplication());
        CarBean car = new CarBean();
        car.carId = "7";
        car.tankage = 50;
        // Stores car 7 with a tank of 50 in the local database before recording, so the car exists
        // there when fuel figures are read from it.
        store.updateCar(store.toCar(car));
        JsonObject fee = recordAndEdit(R.id.cm20_additem_jiayou, 1, R.id.cm10_consumption_money_value, f -> {
            type(f, R.id.cm10_consumption_cur_mileage_value, "1200");
            pick(f, R.id.cm10_consumption_oilType);
            type(f, R.id.cm10_consumption_oilPrice_value, "0.5");
            type(f, R.id.cm10_consumption_fuelCharge_value, "30");
        }, f -> {
            // On edit the litres are cleared and a new tank of 55 is entered through the tank
            // page, whose result is replayed like a picker's.
            type(f, R.id.cm10_consumption_fuelCharge_value, "");
            f.findViewById(R.id.cm20_consumption_edit_fule).performClick();
            ShadowActivity.IntentForResult req = shadowOf(f).getNextStartedActivityForResult();
            CommActivity tank = Robolectric.buildActivity(CommActivity.class, req.intent).setup().get();
            type(tank, R.id.et_oil, "55");
            tank.findViewById(R.id.fh_page_title_right_group).performClick();
            shadowOf(f).receiveResult(req.intent, shadowOf(tank).getResultCode(), shadowOf(tank).getResultIntent());
        });
        // pick is called with no row indices, so the oil type saved is the picker's default,
        // "90#无铅汽油".
        assertEquals("90#无铅汽油", fee.get("oilname").getAsString());
        assertEquals(1200, fee.get("mileage").getAsInt());
        assertEquals(30, fee.get("fuelCharge").getAsDouble(), 0);
        // The first save carries the tank of 50 set up above; the tank of 55 entered on edit ends
        // up on the car.
        assertEquals(50, fee.get("tankage").getAsDouble(), 0);
        // the tank entered in the form becomes the car's, which fuel use reads
        assertEquals(55, store.getFuelRate(7), 0);
    }

    @Test
    public void carWash() {
        // Car wash fees are saved as datatype 6, and the remark is passed through unchanged.
        JsonObject fee = recordAndEdit(R.id.cm20_additem_xiche, 6, R.id.cm20_car_wash_money_value, f -> type(f, R.id.cm20_car_wash_remark_value, "foam"));
        assertEquals("foam", fee.get("remark").getAsString());
    }

    @Test
    public void maintenance() {
        JsonObject fee = recordAndEdit(R.id.cm20_additem_baoyang, 2, R.id.cm10_maintencnce_cost_value, f -> {
            type(f, R.id.cm10_maintencnce_mileage_value, "5000");
            // Items 1 and 2 are saved together as "机油,机滤"; the edit then picks item 1 alone.
            pick(f, R.id.cm10_maintencnce_project, 1, 2);
        }, f -> pick(f, R.id.cm10_maintencnce_project, 1)); // the local row keeps the item names only
        assertEquals("机油,机滤", fee.get("itemnames").getAsString());
    }

    @Test
    public void insurance() {
        JsonObject fee = recordAndEdit(R.id.cm20_additem_chexian, 3, R.id.cm10_autoinsurance_cost_value, f -> {
            // The company picker is confirmed without a tap and yields "平安汽车保险"; project row 1
            // yields "交强险".
            pick(f, R.id.cm10_autoinsurance_InsuranceCompanyName);
            pick(f, R.id.cm10_autoinsurance_project, 1);
        });
        assertEquals("平安汽车保险", fee.get("InsuranceCompanyName").getAsString());
        assertEquals("交强险", fee.get("CarInsurancenames").getAsString());
    }

    @Test
    public void repair() {
        JsonObject fee = recordAndEdit(R.id.cm20_additem_weixiu, 4, R.id.cm10_upkeep_money_value, f -> {
            type(f, R.id.cm10_upkeep_mileage_value, "8000");
            // The project button is pressed before the project text is typed, the same order
            // repairForm uses.
            f.findViewById(R.id.cm10_upkeep_project_button).performClick();
            type(f, R.id.cm10_upkeep_project_value, "brakes");
        });
        // Only checks that "brakes" appears somewhere in the saved fee.
        assertTrue(fee.toString().contains("brakes"));
    }

    /** The repair form, filled with this amount and a mileage and project. */
    static Activity repairForm(String money) {
        Activity form = openForm(R.id.cm20_additem_weixiu);
        type(form, R.id.cm10_upkeep_money_value, money);
        type(form, R.id.cm10_upkeep_mileage_value, "8000");
        form.findViewById(R.id.cm10_upkeep_project_button).performClick();
        type(form, R.id.cm10_upkeep_project_value, "brakes");
        return form;
    }

    /** A repair of 12.3 is kept locally as 12.3, not as the float's binary value. */
    @Test
    public void repairAmountIsStoredAsEntered() throws Throwable {
        Activity form = repairForm("12.3");
        save(form);
        // listByUser reads the local store. A getFeeSum of "12.3" shows the amount kept its
        // decimal value, where 12.3f widened to a double would read 12.300000190734863.
        java.util.List<com.zalremex.database.table_model.FeeEntity> fees = new com.zalremex.database.cache.FeeDao(form).listByUser();
        assertEquals(1, fees.size());
        assertEquals("12.3", fees.get(0).getFeeSum().toString());
    }

    /** With the server out of reach, a repair is kept locally, unsynced, and the form closes. */
    @Test
    public void repairIsKeptUnsyncedWhenTheServerCannotBeReached() throws Throwable {
        Activity form = repairForm("15");
        String base = System.getProperty("zalremex.api.base");
        int closed;
        // Opening a ServerSocket on port 0 takes a free port, and closing it leaves a port that
        // nothing listens on, so requests to it are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The API base points at that port only around the save, and the finally block restores it
        // even if the wait fails.
        System.setProperty("zalremex.api.base", "http://127.0.0.1:" + closed + "/");
        try {
            form.findViewById(R.id.fh_page_title_right_group).performClick();
            AppTesting.waitUntil(form::isFinishing);
        } finally {
            System.setProperty("zalremex.api.base", base);
        }
        java.util.List<com.zalremex.database.table_model.FeeEntity> fees = new com.zalremex.database.cache.FeeDao(form).listByUser();
        assertEquals(1, fees.size());
        // Sync flag 1 marks a local fee that has not reached the server.
        assertEquals(1, fees.get(0).getSyncFlag());
    }

    /** A negative mileage marks the maintenance form's mileage row. */
    @Test
    public void maintenanceRefusesNegativeMileage() {
        Activity form = openForm(R.id.cm20_additem_baoyang);
        type(form, R.id.cm10_maintencnce_mileage_value, "-5");
        form.findViewById(R.id.fh_page_title_right_group).performClick();
        // A refused field is marked by an animation on its row, so a non-null getAnimation means
        // the mileage row was marked.
        assertNotNull(form.findViewById(R.id.cm10_maintencnce_mileage).getAnimation());
    }

    @Test
    public void parking() {
        // Parking is saved as datatype 7, road toll 8, violation 9, accident 10 and other 5, as
        // checked inside recordAndEdit.
        JsonObject fee = recordAndEdit(R.id.cm20_additem_tingche, 7, R.id.cm20_parking_money_value, f -> type(f, R.id.cm20_parking_remark_value, "mall"));
        assertEquals("mall", fee.get("remark").getAsString());
    }

    @Test
    public void roadToll() {
        JsonObject fee = recordAndEdit(R.id.cm20_additem_guolufei, 8, R.id.cm20_road_toll_money_value, f -> type(f, R.id.cm20_road_toll_remark_value, "ring"));
        assertEquals("ring", fee.get("remark").getAsString());
    }

    @Test
    public void violation() {
        JsonObject fee = recordAndEdit(R.id.cm20_additem_weizhang, 9, R.id.cm20_peccancy_money_value, f -> {
            type(f, R.id.cm20_peccancy_point_value, "3");
            type(f, R.id.cm20_peccancy_content_value, "speeding");
        });
        assertEquals("3", fee.get("point").getAsString());
        // The violation's points are saved as "point" and its content as "rules".
        assertEquals("speeding", fee.get("rules").getAsString());
    }

    @Test
    public void accident() {
        // A one-element array lets the lambda hand the chosen duty text back out to the
        // assertions.
        String[] duty = new String[1];
        JsonObject fee = recordAndEdit(R.id.cm20_additem_chuxian, 10, R.id.cm20_threatened_money_value, f -> {
            f.findViewById(R.id.cm20_threatened_info).performClick();
            // Confirming the wheel popup without turning it keeps its current choice, which must
            // be non-empty.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cm_wheel_complete).performClick();
            duty[0] = text(f, R.id.cm20_threatened_info_value);
            assertFalse(duty[0].isEmpty());
        });
        assertNotNull(fee.get("duty"));
        assertEquals(duty[0], fee.get("duty").getAsString());
    }

    @Test
    public void otherFee() {
        JsonObject fee = recordAndEdit(R.id.cm20_additem_qita, 5, R.id.cm10_other_fee_money_value, f -> type(f, R.id.cm10_other_fee_remark_value, "fine"));
        assertEquals("fine", fee.get("remark").getAsString());
    }

    @Test
    public void expiredSessionOpensLoginAndKeepsTheForm() {
        // With the session id set to "expired", saving is expected to start LoginActivity and
        // leave the form open.
        UserPrefs.getInstance().setSidmEditor("expired");
        Activity form = openForm(R.id.cm20_additem_tingche);
        type(form, R.id.cm20_parking_money_value, "15");
        form.findViewById(R.id.fh_page_title_right_group).performClick();
        // Polls nextStarted until an intent for LoginActivity appears, since the login screen
        // starts only after the save request is answered.
        AppTesting.waitUntil(() -> {
            Intent next = AppTesting.nextStarted();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(form.isFinishing());
    }

    /** The menu shows the count of recorded fees of each kind for the current car. */
    @Test
    public void menuCountsRecordsPerKind() {
        Activity form = openForm(R.id.cm20_additem_tingche);
        type(form, R.id.cm20_parking_money_value, "5");
        save(form);
        CommActivity menu = menu();
        // Menu counts load asynchronously; one saved parking fee must read "1" on the parking row
        // and "0" on the car wash row.
        AppTesting.waitUntil(() -> text(menu, R.id.cm20_additem_tingche_value).equals("1"));
        assertEquals("0", text(menu, R.id.cm20_additem_xiche_value));
    }

    /** A missing date or amount is refused by each form of date and amount (its row shakes, nothing is sent); a future date gets the form's toast. */
    @Test
    public void formsRefuseMissingDateOrAmountAndFutureDates() {
        // For each form the date is cleared first, and the date row must shake. The date is then
        // restored with no amount typed, and the amount row must shake.
        int[][] forms = { // menu row, date text, date row, amount row
                {R.id.cm20_additem_xiche, R.id.cm20_car_wash_time_value, R.id.cm20_car_wash_time, R.id.cm20_car_wash_money},
                {R.id.cm20_additem_tingche, R.id.cm20_parking_time_value, R.id.cm20_parking_time, R.id.cm20_parking_money},
                {R.id.cm20_additem_guolufei, R.id.cm20_road_toll_time_value, R.id.cm20_road_toll_time, R.id.cm20_road_toll_money},
                {R.id.cm20_additem_weizhang, R.id.cm20_peccancy_time_value, R.id.cm20_peccancy_time, R.id.cm20_peccancy_money},
                {R.id.cm20_additem_chuxian, R.id.cm20_threatened_time_value, R.id.cm20_threatened_time, R.id.cm20_threatened_money},
                {R.id.cm20_additem_qita, R.id.cm10_other_fee_time_value, R.id.cm10_other_fee_time, R.id.cm10_other_fee_money},
                {R.id.cm20_additem_chexian, R.id.cm10_autoinsurance_time_value, R.id.cm10_autoinsurance_time, R.id.cm10_autoinsurance_cost},
                {R.id.cm20_additem_weixiu, R.id.cm10_upkeep_time_value, R.id.cm10_upkeep_time, R.id.cm10_upkeep_money}};
        for (int[] k : forms) {
            Activity form = openForm(k[0]);
            // Forms open with today's date filled in, so it is kept to be restored after the
            // empty-date check.
            String today = text(form, k[1]);
            type(form, k[1], "");
            form.findViewById(R.id.fh_page_title_right_group).performClick();
            // The row's resource entry name is the assertion message, naming the form that failed.
            assertNotNull(form.getResources().getResourceEntryName(k[2]), form.findViewById(k[2]).getAnimation());
            type(form, k[1], today);
            if (k[0] == R.id.cm20_additem_weixiu) {
                type(form, R.id.cm10_upkeep_mileage_value, "100"); // checked before the amount
            }
            form.findViewById(R.id.fh_page_title_right_group).performClick();
            assertNotNull(form.getResources().getResourceEntryName(k[3]), form.findViewById(k[3]).getAnimation());
            // A refused save never closes the form.
            assertFalse(form.isFinishing());
        }
        Activity parking = openForm(R.id.cm20_additem_tingche);
        // A date in 2999 with an amount passes both empty checks and reaches the future-date
        // check.
        type(parking, R.id.cm20_parking_time_value, "2999-01-01");
        type(parking, R.id.cm20_parking_money_value, "5");
        parking.findViewById(R.id.fh_page_title_right_group).performClick();
        assertEquals("您不能添加大于当前时间的费用哦", ShadowToast.getTextOfLatestToast());
        assertFalse(parking.isFinishing());
        // None of the refused saves reached the server.
        assertEquals(0, serverFees().size());
    }

    /** The date picker puts the chosen day into the form. */
    @Test
    public void datePickerSetsTheDate() {
        Activity form = openForm(R.id.cm20_additem_qita);
        form.findViewById(R.id.cm10_other_fee_time).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.zalremex.view.wheel.WheelView) popup.findViewById(R.id.day)).setCurrentItem(0);
        popup.findViewById(R.id.cm_wheel_complete).performClick();
        // Wheel item 0 is the first day, and the date text ending in "-1" shows the day is written
        // without a leading zero.
        assertTrue(text(form, R.id.cm10_other_fee_time_value).endsWith("-1"));
    }

    /** Money and litres with the price left empty: the price is derived (3.33) and the fill is saved. */
    @Test
    public void fuelWithDerivedPriceIsSaved() {
        Activity f = openForm(R.id.cm20_additem_jiayou);
        type(f, R.id.cm10_consumption_cur_mileage_value, "1000");
        pick(f, R.id.cm10_consumption_oilType);
        type(f, R.id.cm10_consumption_money_value, "100");
        type(f, R.id.cm10_consumption_fuelCharge_value, "30");
        JsonObject fee = save(f);
        assertEquals(100, fee.get("money").getAsDouble(), 0);
        assertEquals(30, fee.get("fuelCharge").getAsDouble(), 0);
        // 100 / 30 = 3.333…, and the tolerance of 0.001 around 3.33 allows only a price rounded to
        // two places.
        assertEquals(3.33, fee.get("oilPrice").getAsDouble(), 0.001);
    }

    /** A car wash of 12.3 is kept locally as 12.3, not as the float's binary value. */
    @Test
    public void carWashAmountIsStoredAsEntered() throws Throwable {
        Activity form = openForm(R.id.cm20_additem_xiche);
        type(form, R.id.cm20_car_wash_money_value, "12.3");
        save(form);
        java.util.List<com.zalremex.database.table_model.FeeEntity> fees =
                new com.zalremex.database.cache.FeeDao(RuntimeEnvironment.getApplication()).listByUser();
        // The last local fee is the car wash just saved, and its amount keeps the decimal text as
        // entered.
        assertEquals("12.3", fees.get(fees.size() - 1).getFeeSum().toString());
    }

    /** Fuel use between two fills: litres put in at the first over the km driven to the second, per 100 km. */
    @Test
    public void fuelUseFromMileageAndLitres() {
        // Two fills at 1000 km and 1500 km, each 40 litres at 7.5 for 300.
        String[][] fills = {{"2024-01-10", "1000"}, {"2024-02-10", "1500"}};
        for (String[] fill : fills) {
            Activity f = openForm(R.id.cm20_additem_jiayou);
            type(f, R.id.cm10_consumption_time_value, fill[0]);
            type(f, R.id.cm10_consumption_cur_mileage_value, fill[1]);
            pick(f, R.id.cm10_consumption_oilType);
            type(f, R.id.cm10_consumption_money_value, "300");
            type(f, R.id.cm10_consumption_oilPrice_value, "7.5");
            type(f, R.id.cm10_consumption_fuelCharge_value, "40");
            save(f);
        }
        com.zalremex.basedata.carfee.FuelRecordPage page = null;
        try {
            page = new com.zalremex.database.CarDataManager(RuntimeEnvironment.getApplication()).getFuelReport("7");
        } catch (Throwable t) {
            // Any failure of the report is turned into an assertion error, so it fails the test
            // with its cause.
            throw new AssertionError(t);
        }
        // The first fill's 40 litres over the 500 km driven to the next fill, times 100, gives
        // 8.00 L/100 km.
        assertEquals("8.00", page.items.get(0).fuelConsumption);
    }
}
