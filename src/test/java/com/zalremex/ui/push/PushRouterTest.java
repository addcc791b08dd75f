/*
 * Checks push handling in two ways. The registration id, supplied through a system property, must
 * be sent with the user's uid when the main screen starts. A message carrying a "protocol" URL
 * must become a TipDialog whose confirm button starts a page with that URL. One test delivers the
 * message while MainlActivity is in front; the other marks the process as cached, lets
 * PushMessageHandler build the tap intent, and opens MainlActivity from that intent.
 */
package com.zalremex.ui.push;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zalremex.storage.UserPrefs;
import com.zalremex.view.TipDialog;
import com.zalremex.main.MainlActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push: the registration id reaches comm/setPushToken at start; a message delivered while the main screen is up, or tapped in the background, shows a dialog whose confirm opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushRouterTest {

    @Test
    public void registrationIdIsSentToServerAtStart() {
        AppTesting.loginAs("13900000551");
        // The property is cleared in finally so that later tests in the same JVM don't pick up
        // this id.
        System.setProperty("umeng.registration.id", "push-token-551");
        try {
            AppTesting.startMain(R.id.cm20_home_group);
            // The server files push tokens under "uid:" plus the user id, so the lookup key is
            // built the same way.
            String owner = "uid:" + UserPrefs.getInstance().getUid();
            AppTesting.waitUntil(() -> "push-token-551".equals(AppTesting.server().pushToken(owner)));
        } finally {
            System.clearProperty("umeng.registration.id");
        }
    }

    @Test
    public void foregroundMessageShowsDialogWhoseConfirmOpensWebPage() {
        Context app = RuntimeEnvironment.getApplication();
        AppTesting.startMain(R.id.cm20_home_group);
        String url = "http://127.0.0.1:" + AppTesting.server().port() + "/page/event";
        UMessage msg = new UMessage();
        msg.text = "新活动";
        msg.extra.put("protocol", url);

        PushAgent.getInstance(app).deliver(msg);
        // A condition that is always true still idles the main looper once, which runs the
        // delivery's posted work before the dialog is read.
        AppTesting.waitUntil(() -> true);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("新活动", ((TextView) tip.findViewById(R.id.tvContent)).getText().toString());

        tip.findViewById(R.id.btConfim).performClick();
        Intent h5 = AppTesting.nextStarted();
        assertEquals(url, h5.getStringExtra("url"));
        assertEquals("1", h5.getStringExtra("canShare"));
    }

    @Test
    public void backgroundMessageTappedOpensMainWithDialogWhoseConfirmOpensWebPage() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // Giving the app's own process IMPORTANCE_CACHED makes it count as not in the foreground,
        // so the message takes the tap path instead of showing the dialog directly.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        String url = "http://127.0.0.1:" + AppTesting.server().port() + "/page/night";
        UMessage msg = new UMessage();
        msg.text = "夜间活动";
        msg.extra.put("protocol", url);
        PushAgent.getInstance(app).setMessageHandler(new PushMessageHandler());

        // Here deliver returns the tap's PendingIntent; its saved intent is what opening the
        // notification would launch.
        Intent open = shadowOf(PushAgent.getInstance(app).deliver(msg)).getSavedIntent();
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Masking with flags checks that both bits are set while ignoring any other flags the
        // intent carries.
        assertEquals(flags, open.getFlags() & flags);
        // Building MainlActivity from that intent plays the role of the tap; its start-up must
        // read the message and show the tip.
        Robolectric.buildActivity(MainlActivity.class, open).setup();
        AppTesting.waitUntil(() -> true);
        // A user without a car also gets the home tab's choose-car prompt, shown after the tip.
        Dialog tip = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TipDialog).findFirst().get();
        assertEquals("夜间活动", ((TextView) tip.findViewById(R.id.tvContent)).getText().toString());

        tip.findViewById(R.id.btConfim).performClick();
        assertEquals(url, AppTesting.nextStarted().getStringExtra("url"));
    }
}
