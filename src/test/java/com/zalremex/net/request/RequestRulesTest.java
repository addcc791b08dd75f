/*
 * Checks how UserProfileRequest reports results through a Handler. Each reply arrives as a Message
 * whose arg2 holds the result code and whose obj is a BaseRequest.Result. The handler copies every
 * message into replies. reply() waits for a message, takes the oldest one and checks its arg2, so
 * replies are read back in the order they arrive.
 */
package com.zalremex.net.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalremex.basedata.usercenter.AccountInfo;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.youhao.AppTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The request layer's envelope rules, through the requests the profile screen sends. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    private static final String PHONE = "13700000011";
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) takes a copy because the looper recycles the original after
            // handleMessage returns, which would clear arg2 and obj before the test reads them.
            replies.add(Message.obtain(msg));
        }
    };
    private UserProfileRequest request;

    @Before
    public void setUp() {
        // Logging in before the request is built means its session id belongs to PHONE, and the
        // mobile check on the fetched account depends on that.
        AppTesting.loginAs(PHONE);
        request = new UserProfileRequest(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void code200IsParsedAndOtherCodesBringTheServerMessage() {
        request.fetchAccount(handler, "t1");
        BaseRequest.Result ok = reply(BaseRequest.RESULT_OK);
        assertEquals(PHONE, ((AccountInfo) ok.data).mobile);
        assertEquals("t1", ok.tag);

        // An out-of-range gender value is refused, and the failed Result carries the server's
        // message text as data rather than a parsed object.
        request.updateProfile(handler, null, UserProfileRequest.gender, "9");
        assertEquals("性别取值错误", reply(BaseRequest.RESULT_FAIL).data);

        // Overwriting the stored session id makes the next request send an unknown sid, so the
        // reply is a failure carrying the server's message.
        UserPrefs.getInstance().setSidmEditor("stale");
        request.fetchAccount(handler, null);
        assertEquals("登录已失效，请重新登录", reply(BaseRequest.RESULT_FAIL).data);
    }

    /**
     * arg2 is the expected result code; a mismatch fails here, before the caller casts obj.
     */
    private BaseRequest.Result reply(int arg2) {
        AppTesting.waitUntil(() -> !replies.isEmpty());
        Message m = replies.remove(0);
        assertEquals(arg2, m.arg2);
        return (BaseRequest.Result) m.obj;
    }
}
