/*
 * Tests the car help hub started by CommActivity.startCarHelp, which shows one tab's list inside
 * cm10_carhelp_group. tabList taps a tab, waits for a shown list, then waits for its adapter to
 * fill from the server's answer. item reads by data position, skipping header rows. Phone actions
 * go through a popup menu whose call entry starts an Intent with a tel: URI, and the tests read
 * that Intent from AppTesting.nextStarted.
 */
package com.zalremex.ui.carhelp;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zalremex.basedata.data.AutoInsuranceFlowItem;
import com.zalremex.basedata.data.InsurancePhoneItem;
import com.zalremex.basedata.data.RescueItem;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zalremex.youhao.AppTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car help: the hub from its route, its four tabs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarHelpFragmentTest {
    private Activity hub;

    @Before
    public void setUp() {
        // The server is obtained before the hub is built and requests its first tab.
        AppTesting.server();
        CommActivity.startCarHelp(RuntimeEnvironment.getApplication());
        hub = Robolectric.buildActivity(CommActivity.class, nextStarted()).setup().get();
    }

    /** The list of the tab now shown, once the stand-in's answer has filled it. */
    private ListView tabList(int tabId) {
        hub.findViewById(tabId).performClick();
        // The group holds the tab lists, and only a shown list with rows matches, so the wait ends
        // once the tapped tab's list has data.
        AppTesting.waitUntil(() -> visibleList(hub.findViewById(R.id.cm10_carhelp_group)) != null);
        ListView list = visibleList(hub.findViewById(R.id.cm10_carhelp_group));
        // The list is returned only after its adapter holds more than two rows.
        AppTesting.waitUntil(() -> list.getAdapter().getCount() > 2);
        return list;
    }

    /** The shown list under v that has rows. */
    static ListView visibleList(View v) {
        // AppTesting.find searches under v for a ListView that passes the given test.
        return AppTesting.find(v, ListView.class, l -> l.isShown() && l.getAdapter() != null && l.getAdapter().getCount() > 0);
    }

    private static Object item(ListView list, int i) {
        return list.getAdapter().getItem(i + list.getHeaderViewsCount());
    }

    @Test
    public void accidentAidePhoneMenuCallsTrafficPoliceAndContactOpensHotlines() {
        // The cm10_carhelp_shigu tab is the one selected when the hub opens.
        assertTrue(hub.findViewById(R.id.cm10_carhelp_shigu).isSelected());
        hub.findViewById(R.id.cm10_aide_judge_group).performClick();
        // The phone menu opens in a PopupWindow, reached through the application shadow's latest
        // popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.cm10_phone_menu_call_group).performClick();
        assertEquals("tel:122", nextStarted().getData().toString());

        hub.findViewById(R.id.cm10_aide_contact_group).performClick();
        // The contact entry opens another CommActivity, whose list holds InsurancePhoneItem rows.
        Activity hotlines = Robolectric.buildActivity(CommActivity.class, nextStarted()).setup().get();
        AppTesting.waitUntil(() -> visibleList(hotlines.getWindow().getDecorView()) != null);
        assertTrue(item(visibleList(hotlines.getWindow().getDecorView()), 0) instanceof InsurancePhoneItem);
    }

    @Test
    public void claimStepsComeFromServerAndTapTogglesStep() {
        ListView list = tabList(R.id.cm10_carhelp_lipei);
        // Four data rows, with header and footer excluded, come from the server's answer.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        AutoInsuranceFlowItem first = (AutoInsuranceFlowItem) item(list, 0);
        assertEquals("报案", first.name);
        // Tapping the row's group toggles enabled on this same item object, so the reference held
        // here shows the change.
        boolean before = first.enabled;
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.cm10_autoinsurance_group).performClick();
        assertEquals(!before, first.enabled);
    }

    @Test
    public void rescueListShowsServerPhonesAndCallsOne() {
        ListView list = tabList(R.id.cm10_carhelp_jiuyuan);
        RescueItem first = (RescueItem) item(list, 0);
        assertEquals("122", first.phone);
        // A rescue row tap opens the same phone menu as the accident aide.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.cm10_phone_menu_call_group).performClick();
        assertEquals("tel:122", nextStarted().getData().toString());
    }

    @Test
    public void insurerHotlinesComeFromServer() {
        ListView list = tabList(R.id.cm10_carhelp_baoxian);
        InsurancePhoneItem first = (InsurancePhoneItem) item(list, 0);
        // Only that the first hotline has a non-empty phone is checked, not its value.
        assertNotNull(first.phone);
        assertFalse(first.phone.isEmpty());
    }
}
