/*
 * Checks the update prompt in two phases within one test. First, a normal checkUpdate with the
 * backend's reply must add no dialog. Then the listener that checkUpdate left on UmengUpdateAgent
 * is read by reflection and told that an update exists. A system property raises the required
 * version one above the app's own, so the found update must open a blocking dialog whose cancel
 * button finishes the main activity.
 */
package com.zalremex.ui.main;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.zalremex.main.MainlActivity;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Update check: the stand-in's "no update" answer shows nothing; a found update above the online "updata" blocks with exit/update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @After
    public void tearDown() {
        // Cleared so the raised required version does not reach other tests in the JVM.
        System.clearProperty("umeng.config.updata");
    }

    @Test
    public void noUpdateShowsNothingAndANewerRequiredVersionBlocks() throws Exception {
        MainlActivity main = AppTesting.startMain(R.id.cm20_more_group);
        // Counting the dialogs already shown makes both checks relative, because opening the main
        // screen may show dialogs of its own.
        int shown = ShadowDialog.getShownDialogs().size();
        UpdateManager.getInstance().checkUpdate(main);
        // The condition is always true; the call is there only for the pending work waitUntil runs
        // while it checks.
        AppTesting.waitUntil(() -> true);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // the listener checkUpdate handed to the update agent, told that an update exists
        Field field = UmengUpdateAgent.class.getDeclaredField("listener");
        field.setAccessible(true);
        // The required version is the app version from ParamSigner plus one, so an app version of
        // "12" gives "13" and the app counts as too old. parseInt throws if that version is not a
        // plain integer.
        System.setProperty("umeng.config.updata", String.valueOf(Integer.parseInt(ParamSigner.getInstance().getAppVersion()) + 1));
        UpdateResponse update = new UpdateResponse();
        update.version = "9.9";
        update.updateLog = "fixes";
        ((UmengUpdateListener) field.get(null)).onUpdateReturned(0, update);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.umeng_update_id_cancel).performClick();
        // Cancel on the blocking dialog must finish the main activity, not just close the dialog.
        assertTrue(main.isFinishing());
    }
}
