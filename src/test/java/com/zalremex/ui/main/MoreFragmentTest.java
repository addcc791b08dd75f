/*
 * Checks the More tab by clicking each row and inspecting the intent AppTesting.nextStarted
 * returns. Web rows are compared by their "url" extra with values stored in UserPrefs, and other
 * rows by component class name or by action suffix. The same rows are reached through
 * CommActivity.startMore, which hosts MoreFragment in its content frame. The rate row must open a
 * market view of the app's own package.
 */
package com.zalremex.ui.main;

import android.content.Intent;

import com.zalremex.main.MainlActivity;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The More tab's fixed rows, and its rate-the-app row. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Test
    public void rowsOpenConfiguredPagesAndScreens() {
        MainlActivity main = AppTesting.startMain(R.id.cm20_more_group);

        main.findViewById(R.id.cm20_more_question_view).performClick();
        Intent faq = AppTesting.nextStarted();
        // The FAQ row's url is whatever UserPrefs holds under "faq_youhao", so the row follows
        // stored configuration instead of a fixed address; its title comes from
        // cm20_more_question.
        assertEquals(UserPrefs.getInstance().getString("faq_youhao"), faq.getStringExtra("url"));
        assertEquals(main.getString(R.string.cm20_more_question), faq.getStringExtra("title"));

        main.findViewById(R.id.cm20_more_peccancy_view).performClick();
        // The violation row reads its url from the "weizhang" key in the same way.
        assertEquals(UserPrefs.getInstance().getString("weizhang"), AppTesting.nextStarted().getStringExtra("url"));

        main.findViewById(R.id.cm20_more_backup_view).performClick();
        // Screens started by action are matched on the action's suffix, while the fuel and
        // feedback rows below are matched on their exact component class names.
        assertTrue(AppTesting.nextStarted().getAction().endsWith("BackupPage"));
        main.findViewById(R.id.cm20_more_jiayou_view).performClick();
        assertEquals("com.zalremex.ui.common.BaiduActivity", AppTesting.nextStarted().getComponent().getClassName());
        main.findViewById(R.id.cm20_more_suggest_view).performClick();
        assertEquals("com.umeng.fb.example.CMCustomActivity", AppTesting.nextStarted().getComponent().getClassName());
        main.findViewById(R.id.cm20_more_about_view).performClick();
        assertTrue(AppTesting.nextStarted().getAction().endsWith("about"));
    }

    /** CommActivity.startMore opens the same page on its own screen. */
    @Test
    public void moreStarterOpensThePage() {
        // This test builds CommActivity directly instead of going through startMain, so it calls
        // AppTesting.server itself before anything starts.
        AppTesting.server();
        CommActivity.startMore(RuntimeEnvironment.getApplication());
        // The intent that startMore sent from the application context is replayed into a real
        // CommActivity so its fragment can be inspected.
        CommActivity page = Robolectric.buildActivity(CommActivity.class, AppTesting.nextStarted()).setup().get();
        // android.R.id.content is the activity's root frame, where the page must have placed a
        // MoreFragment.
        assertTrue(page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MoreFragment);
        page.findViewById(R.id.cm20_more_about_view).performClick();
        // The about row behaves the same inside this standalone page as on the tab.
        assertTrue(AppTesting.nextStarted().getAction().endsWith("about"));
    }

    @Test
    public void rateRowOpensThisAppInTheMarket() {
        MainlActivity main = AppTesting.startMain(R.id.cm20_more_group);
        main.findViewById(R.id.cm20_more_haoping_view).performClick();
        Intent market = AppTesting.nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
    }
}
