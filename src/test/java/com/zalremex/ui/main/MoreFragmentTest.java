package com.zalremex.ui.main;

import android.content.Intent;

import com.zalremex.main.MainlActivity;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45 the More tab's fixed rows, and J48 its rate-the-app row. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rowsOpenConfiguredPagesAndScreens() {
        MainlActivity main = AppTesting.startMain(R.id.cm20_more_group);

        main.findViewById(R.id.cm20_more_question_view).performClick();
        Intent faq = next();
        assertEquals(UserPrefs.getInstance().getString("faq_youhao"), faq.getStringExtra("url"));
        assertEquals(main.getString(R.string.cm20_more_question), faq.getStringExtra("title"));

        main.findViewById(R.id.cm20_more_peccancy_view).performClick();
        assertEquals(UserPrefs.getInstance().getString("weizhang"), next().getStringExtra("url"));

        main.findViewById(R.id.cm20_more_backup_view).performClick();
        assertTrue(next().getAction().endsWith("BackupPage"));
        main.findViewById(R.id.cm20_more_jiayou_view).performClick();
        assertEquals("com.zalremex.ui.common.BaiduActivity", next().getComponent().getClassName());
        main.findViewById(R.id.cm20_more_suggest_view).performClick();
        assertEquals("com.umeng.fb.example.CMCustomActivity", next().getComponent().getClassName());
        main.findViewById(R.id.cm20_more_about_view).performClick();
        assertTrue(next().getAction().endsWith("about"));
    }

    @Test
    public void rateRowOpensThisAppInTheMarket() {
        MainlActivity main = AppTesting.startMain(R.id.cm20_more_group);
        main.findViewById(R.id.cm20_more_haoping_view).performClick();
        Intent market = next();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
    }
}
