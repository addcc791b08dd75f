/*
 * Seeds five fees on a logged-in user's car and opens the main screen's fee tab. The test checks
 * the overall total and record count, and the month-grouped rows of the "feepage=1" list. It then
 * switches kinds through the title's popup and checks the summary and the "feepage=0" fuel rows.
 * Finally it checks that leaving and re-entering the tab resets the kind to all. The public
 * helpers openFeeTab and rows can also be called from other tests.
 */
package com.zalremex.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalremex.app.baseGridFragment.BaseListFragment;
import com.zalremex.main.MainlActivity;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.zalremex.youhao.AppTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fee tab lists the recorded expenses by kind, grouped by month, with the summary of the chosen kind. */
@RunWith(RobolectricTestRunner.class)
public class FeeFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTesting.loginAs("13800000001");
        UserPrefs.getInstance().saveCarInfo("1", "飞度", "京A12345", "", 40, "30201");
        // Adds one kind-3 fee in January, two kind-6 fees in February, and two kind-1 fuel fills
        // in March at 1000 and 1300 km.
        AppTesting.recordFee(1, 3, "2024-01-10", "3000", 0, "0", "0");
        AppTesting.recordFee(1, 6, "2024-02-03", "30", 0, "0", "0");
        AppTesting.recordFee(1, 6, "2024-02-20", "40", 0, "0", "0");
        AppTesting.recordFee(1, 1, "2024-03-01", "300", 1000, "40", "0.25");
        AppTesting.recordFee(1, 1, "2024-03-15", "225", 1300, "30", "0.5");
    }

    @Test
    public void kindMenuSwitchesListAndSummary() {
        MainlActivity activity = openFeeTab();
        // 3000 + 30 + 40 + 300 + 225 = 3595, over 5 records.
        assertEquals("3595.00", text(activity, R.id.cm20_fee_all_text));
        assertEquals("5", text(activity, R.id.cm20_fee_record_text));
        List<String> rows = rows(activity, "feepage=1");
        // Each month gets a header row followed by one row per fee: March 1 + 2, February 1 + 2
        // and January 1 + 1 make 8, so the headers sit at positions 0, 3 and 6.
        assertEquals(8, rows.size());
        assertTrue(rows.get(0).contains("2024年03月费用525.00元"));
        assertTrue(rows.get(3).contains("2024年02月费用70.00元"));
        assertTrue(rows.get(6).contains("2024年01月费用3000.00元"));
        // a month header's row view, reused by the list for an expense row, shows no month total
        ListView list = ((BaseListFragment) activity.getSupportFragmentManager().findFragmentByTag("feepage=1")).getListView();
        StringBuilder reused = new StringBuilder();
        // Row 0's header view is passed as the convertView for position 1; collect skips any view
        // that is not visible, so a month total hidden there will not be read.
        collect(list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list), reused);
        assertFalse(reused.toString(), reused.toString().contains("费用525.00元"));

        chooseKind(activity, R.id.cm20_additem_xiche);
        assertEquals("洗车", text(activity, R.id.cm20_fee_page_title_view_value));
        // The kind-6 fees total 30 + 40 = 70, giving one header and two rows.
        assertEquals("70.00", text(activity, R.id.cm20_fee_all_text));
        assertEquals(3, rows(activity, "feepage=1").size());

        chooseKind(activity, R.id.cm20_additem_youhao);
        assertEquals("525.00", text(activity, R.id.cm20_fee_all_text));
        rows = rows(activity, "feepage=0");
        assertEquals(2, rows.size());
        // The two fills are 1300 − 1000 = 300 km apart, and the first fuel row must show that
        // distance with its consumption.
        assertTrue(rows.get(0), rows.get(0).contains("8.33 升/百公里") && rows.get(0).contains("行驶 300.00 公里"));

        // back home, then a home card asks for all kinds
        activity.selectTab(0, 0);
        activity.selectTab(1, 0);
        AppTesting.waitUntil(() -> true);
        assertEquals("全部", text(activity, R.id.cm20_fee_page_title_view_value));
    }

    /** Opens tab 1 of the main screen as the tab bar does. */
    public static MainlActivity openFeeTab() {
        // The same lifecycle chain as setup(), except that visible() is not called.
        MainlActivity activity = Robolectric.buildActivity(MainlActivity.class).create().start().postCreate(null).resume().get();
        activity.selectTab(1, 0);
        // The fee tab's views appear only once tab 1 has been attached, hence the wait.
        AppTesting.waitUntil(() -> activity.findViewById(R.id.cm20_fee_all_text) != null);
        return activity;
    }

    static void chooseKind(MainlActivity activity, int item) {
        // Clicking the title opens a PopupWindow, and the kind item is then clicked inside the
        // latest popup's content view.
        activity.findViewById(R.id.cm20_fee_page_title_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        AppTesting.waitUntil(() -> true);
    }

    /** The visible texts of each row of the list fragment under the tag. */
    public static List<String> rows(MainlActivity activity, String tag) {
        ListView list = ((BaseListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getListView();
        List<String> rows = new ArrayList<>();
        // A null adapter gives an empty list instead of a NullPointerException.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            StringBuilder b = new StringBuilder();
            // Each row is freshly inflated with a null convertView, so leftovers from a recycled
            // view never reach the text.
            collect(list.getAdapter().getView(i, null, list), b);
            rows.add(b.toString());
        }
        return rows;
    }

    static void collect(View v, StringBuilder b) {
        // Walks the tree depth-first, and stops at any view that is not visible together with
        // everything under it.
        if (v.getVisibility() != View.VISIBLE) return;
        // Each visible TextView adds its text followed by '|', so two labels never run together.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }
}
