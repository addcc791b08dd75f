/*
 * Drives the feedback screen under Robolectric. One test reaches it from the main screen's More
 * tab and submits twice, first with a short password, then with a valid one. The other builds the
 * screen directly and submits with no text. The tests check the latest toast, the cleared input
 * and the last reply in the activity's conversation.
 */
package com.umeng.fb.example;

import android.widget.EditText;

import com.umeng.fb.model.Reply;
import com.zalremex.main.MainlActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from More: the text goes into the conversation once the password is valid. */
@RunWith(RobolectricTestRunner.class)
public class CMCustomActivityTest {

    @Test
    public void sendNeedsValidPasswordThenKeepsTextInConversation() {
        MainlActivity main = AppTesting.startMain(R.id.cm20_more_group);
        main.findViewById(R.id.cm20_more_suggest_view).performClick();
        // The screen is built from the intent that the suggest click started, so any extras that
        // intent carries reach it.
        CMCustomActivity fb = Robolectric.buildActivity(CMCustomActivity.class,
                AppTesting.nextStarted()).setup().get();
        EditText text = fb.findViewById(R.id.fb_send_content);
        EditText password = fb.findViewById(R.id.fb_send_plain);

        text.setText("油耗统计不对");
        // Five characters, one fewer than the password of the next attempt, so the send is refused
        // with a toast.
        password.setText("abc12");
        fb.findViewById(R.id.fh_page_title_right_group).performClick();
        assertEquals("密码由6或6位以上的数字与字母组成！", ShadowToast.getTextOfLatestToast());

        password.setText("abc123");
        fb.findViewById(R.id.fh_page_title_right_group).performClick();
        // The send finishes asynchronously, so the test waits for the success toast before it
        // checks the input and the conversation.
        AppTesting.waitUntil(() -> "反馈已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text.getText().toString());
        List<Reply> replies = fb.mComversation.getReplyList();
        assertEquals("油耗统计不对", replies.get(replies.size() - 1).content);
    }

    @Test
    public void blankFeedbackIsNotSent() {
        CMCustomActivity fb = Robolectric.buildActivity(CMCustomActivity.class).setup().get();
        int before = fb.mComversation.getReplyList().size();
        ((EditText) fb.findViewById(R.id.fb_send_plain)).setText("abc123");
        fb.findViewById(R.id.fh_page_title_right_group).performClick();
        // Runs pending main-looper work, so any posted send has happened before the reply count is
        // compared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, fb.mComversation.getReplyList().size());
        // No toast is shown at all: blank text is dropped without a message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
