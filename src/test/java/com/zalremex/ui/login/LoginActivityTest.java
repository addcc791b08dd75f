/*
 * Starts the local server and opens LoginActivity through LoginActivity.start, as the app does. It
 * then walks one login from start to finish. A malformed number is refused with a toast; a valid
 * number gets a code; a wrong code leaves the screen open; and the server's real code logs the
 * user in. After login the test checks the stored phone, sid and uid, that MainlActivity is the
 * next screen, and that the server links the stored sid to the same mobile.
 */
package com.zalremex.ui.login;

import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by phone and SMS code, from LoginActivity.start as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a running server, since both the code request and the login go
        // through it.
        AppTesting.server();
    }

    @Test
    public void badPhoneRefusedThenCodeLoginKeepsSessionAndOpensMainScreen() {
        LoginActivity.start(RuntimeEnvironment.getApplication(), true);
        Intent started = AppTesting.nextStarted();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        TextView phone = activity.findViewById(R.id.cm10_login_phone);
        TextView code = activity.findViewById(R.id.cm10_login_code);

        phone.setText("12345");
        activity.findViewById(R.id.cm10_login_code_button).performClick();
        // "12345" is not accepted as a phone number; the code button answers with the
        // cm10_phone_error string as a toast.
        assertEquals(activity.getString(R.string.cm10_phone_error), ShadowToast.getTextOfLatestToast());

        String number = "13800000003";
        phone.setText(number);
        activity.findViewById(R.id.cm10_login_code_button).performClick();
        // The code request completes after the click, so the test waits for the "code sent" toast.
        AppTesting.waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        // "999" is expected to be rejected by the server with the "code wrong or expired" toast.
        code.setText("999");
        activity.findViewById(R.id.cm10_login_button).performClick();
        AppTesting.waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must leave the login screen open.
        assertFalse(activity.isFinishing());

        // The code is read back from the test server for this number, so this is the one it will
        // accept.
        code.setText(AppTesting.server().smsCode(number));
        activity.findViewById(R.id.cm10_login_button).performClick();
        AppTesting.waitUntil(activity::isFinishing);
        assertEquals(number, UserPrefs.getInstance().getUserPhone());
        assertFalse(UserPrefs.getInstance().getSidmEditor().isEmpty());
        assertFalse(UserPrefs.getInstance().getUid().isEmpty());
        // The main screen must be the next activity started by the login activity itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainlActivity.class.getName(), next.getComponent().getClassName());
        // Asking the server for the user behind the stored sid must return the same mobile, which
        // shows the session belongs to this number.
        assertTrue(AppTesting.call("master/User_message?sid=" + UserPrefs.getInstance().getSidmEditor())
                .getAsJsonObject("data").get("mobile").getAsString().equals(number));
    }
}
