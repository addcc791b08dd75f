/*
 * Drives backup and recover through CommActivity using a phone number and an SMS code. One
 * logged-in user seeds one expense at the server and backs it up. A second user then recovers it,
 * and the server's expense list for that second user is counted. Both flows share run(), which
 * enters PHONE, requests a code, types the code the server generated and taps start. Success is
 * detected from the prefix of the latest toast, so the waits depend on that wording.
 */
package com.zalremex.ui.backup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.EditText;

import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;

/** Backup by phone from the More tab's entry, then recover of that backup by another user. */
@RunWith(RobolectricTestRunner.class)
public class BackupRecoverFragmentTest {
    private static final String PHONE = "13930001234";

    @Test
    public void backupByPhoneAndSmsCodeIsRecoveredByAnotherUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTesting.loginAs("13930000001");
        // Seeds exactly one fee record for the first user directly through the API, so the
        // recovered list must later hold one entry. The JSON is URL-encoded because it travels in
        // the query string.
        String fee = "[{\"datatype\":6,\"car_id\":1,\"money\":40,\"datelong\":1709251200}]";
        AppTesting.call("backup/newSetExpenses?sid=" + UserPrefs.getInstance().getSidmEditor()
                + "&fees=" + URLEncoder.encode(fee, "UTF-8"));

        CommActivity.startBackup(app);
        run(AppTesting.nextStarted());
        AppTesting.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已备份"));

        // The recover flow runs under a different account, but with the same PHONE and a fresh SMS
        // code.
        AppTesting.loginAs("13930000002");
        CommActivity.startRecover(app);
        run(AppTesting.nextStarted());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTesting.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已恢复"));
        // Counted under the second user's sid, a size of one means the seeded fee reached this
        // account.
        assertEquals(1, AppTesting.call("backup/getAllExpenses?sid=" + UserPrefs.getInstance().getSidmEditor())
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** The second backup screen closes without an error. */
    @Test
    public void secondBackupScreenCloses() {
        CommActivity.startBackup2(RuntimeEnvironment.getApplication());
        // Only the full lifecycle is run; the test passes as long as nothing throws.
        Robolectric.buildActivity(CommActivity.class, AppTesting.nextStarted()).setup().pause().stop().destroy();
    }

    /** Asks for an SMS code for PHONE, types it in and taps the start button. */
    private static void run(android.content.Intent intent) {
        Activity activity = Robolectric.buildActivity(CommActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.cm10_input_phone)).setText(PHONE);
        activity.findViewById(R.id.cm12_backup_code_button).performClick();
        // The code request is asynchronous, so the wait ensures a code exists for PHONE before it
        // is read, rather than reading null.
        AppTesting.waitUntil(() -> AppTesting.server().smsCode(PHONE) != null);
        ((EditText) activity.findViewById(R.id.cm10_input_password)).setText(AppTesting.server().smsCode(PHONE));
        // The percent group acts as the start button for both backup and recover.
        activity.findViewById(R.id.cm10_backup_percent_group).performClick();
    }
}
