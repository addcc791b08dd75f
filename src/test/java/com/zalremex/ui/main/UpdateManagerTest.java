package com.zalremex.ui.main;

import com.zalremex.main.MainlActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** J50 update check: with the stand-in's "no update" answer nothing is shown. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void noUpdateShowsNothing() {
        MainlActivity main = AppTesting.startMain(R.id.cm20_more_group);
        int shown = ShadowDialog.getShownDialogs().size();
        UpdateManager.getInstance().checkUpdate(main);
        AppTesting.waitUntil(() -> true);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
