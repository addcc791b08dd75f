package com.zalremex.ui.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J51 push: the registration id reaches comm/setPushToken at start; a message's URL opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushRouterTest {

    @Test
    public void registrationIdIsSentToServerAtStart() {
        AppTesting.loginAs("13900000551");
        System.setProperty("umeng.registration.id", "push-token-551");
        try {
            AppTesting.startMain(R.id.cm20_home_group);
            String owner = "uid:" + UserPrefs.getInstance().getUid();
            AppTesting.waitUntil(() -> "push-token-551".equals(AppTesting.server().pushToken(owner)));
        } finally {
            System.clearProperty("umeng.registration.id");
        }
    }

    @Test
    public void foregroundMessageAnnouncesItsUrlWhichOpensWebPage() {
        Context app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + AppTesting.server().port() + "/page/event";
        UMessage msg = new UMessage();
        msg.text = "新活动";
        msg.extra.put("protocol", url);

        PushRouter.getInstance().buildPendingIntent(app, null, msg);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent open = sent.get(sent.size() - 1);
        assertEquals("showmessageDialog", open.getAction());
        assertEquals("新活动", open.getStringExtra("title"));

        PushRouter.getInstance().routeUrl(open.getStringExtra("url"), app);
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(url, h5.getStringExtra("url"));
        assertEquals("1", h5.getStringExtra("canShare"));
    }
}
