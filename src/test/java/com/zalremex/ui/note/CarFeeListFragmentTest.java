/*
 * Seeds a logged-in user's car with three expenses. One of them is first stored on the server and
 * then kept locally under the id the server returned. Two fees are then deleted from the fee list
 * by long press and the popup's delete item. After each delete the test checks the list rows, the
 * total and the server's expense list, which covers both a local-only delete and a delete the
 * server must carry out. Opening the tab and reading rows use FeeFragmentTest's helpers.
 */
package com.zalremex.ui.note;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalremex.app.baseGridFragment.BaseListFragment;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.main.MainlActivity;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.List;

import static com.zalremex.ui.main.FeeFragmentTest.openFeeTab;
import static com.zalremex.ui.main.FeeFragmentTest.rows;
import static com.zalremex.youhao.AppTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A long press deletes an expense, locally or through backup/delete, and the list and totals follow. */
@RunWith(RobolectricTestRunner.class)
public class CarFeeListFragmentTest {
    /**
     * Id the server assigned to the seeded server-held fee; the local copy is given the same id so
     * the two records are tied together.
     */
    private int serverId;

    @Before
    public void setUp() throws Throwable {
        AppTesting.loginAs("13800000002");
        UserPrefs.getInstance().saveCarInfo("1", "飞度", "京A12345", "", 40, "30201");
        // Two local-only fees of 3000 and 30; together with the 40 fee below they make the 3070.00
        // total the test expects first.
        AppTesting.recordFee(1, 3, "2024-01-10", "3000", 0, "0", "0");
        AppTesting.recordFee(1, 6, "2024-02-03", "30", 0, "0", "0");
        // a fee the server holds: stored there first, then kept locally under the server's id
        String fees = URLEncoder.encode("[{\"car_id\":\"1\",\"datatype\":6,\"money\":\"40\",\"date\":\"2024-02-20\"}]", "UTF-8");
        // The fee JSON is URL-encoded because it travels in the query string; insert_id is the id
        // of the server's new row.
        serverId = AppTesting.call("backup/newSetExpenses?sid=" + UserPrefs.getInstance().getSid() + "&fees=" + fees)
                .getAsJsonObject("data").get("insert_id").getAsInt();
        FeeEntity held = AppTesting.recordFee(1, 6, "2024-02-20", "40", 0, "0", "0");
        held.setViolationId(serverId);
        // Flag 0, not the 1 that an unsent fee gets in ExpenseFormsTest, so the local copy counts
        // as already on the server.
        held.setSyncFlag(0);
        // saveEntity writes the new id and flag back, because recordFee stored the fee before they
        // were changed.
        new CarDataManager(RuntimeEnvironment.getApplication()).saveEntity(held);
    }

    @Test
    public void longPressDeletesLocalThenServerHeldFee() {
        MainlActivity activity = openFeeTab();
        assertEquals("3070.00", text(activity, R.id.cm20_fee_all_text));

        // Removes the local-only 30 fee first.
        delete(activity, "30.00");
        List<String> rows = rows(activity, "feepage=1");
        assertEquals(4, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("2024年02月费用40.00元"));
        // 3070 − 30 = 3040.00, and the server still lists its one fee, so the local delete left
        // the server untouched.
        assertEquals("3040.00", text(activity, R.id.cm20_fee_all_text));
        assertEquals(1, AppTesting.call("backup/getAllExpenses?sid=" + UserPrefs.getInstance().getSid())
                .getAsJsonObject("data").getAsJsonArray("list").size());

        delete(activity, "40.00");
        // This delete goes through the server, so the list is polled until it drops to two rows
        // instead of being read at once.
        AppTesting.waitUntil(() -> rows(activity, "feepage=1").size() == 2);
        // 3040 − 40 = 3000.00, and the server's list must now be empty.
        assertEquals("3000.00", text(activity, R.id.cm20_fee_all_text));
        JsonObject held = AppTesting.call("backup/getAllExpenses?sid=" + UserPrefs.getInstance().getSid());
        assertEquals(0, held.getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /**
     * Long-presses every row whose joined text contains "|money|", then taps delete in the latest
     * popup window. The bars keep "30.00" from matching inside a row that shows "3030.00".
     */
    static void delete(MainlActivity activity, String money) {
        ListView list = ((BaseListFragment) activity.getSupportFragmentManager().findFragmentByTag("feepage=1")).getListView();
        List<String> rows = rows(activity, "feepage=1");
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains("|" + money + "|"))
                list.getAdapter().getView(i, null, list).performLongClick();
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.cm10_history_menu_delete).performClick();
        // One pass of waitUntil lets the delete's queued work run before the caller reads the
        // list.
        AppTesting.waitUntil(() -> true);
    }
}
