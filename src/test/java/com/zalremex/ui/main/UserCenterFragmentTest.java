/*
 * Logs in a numbered user, opens the main screen on the user-center tab and waits for the profile
 * name, then checks the message count and where two rows lead. The expected name "车主0341" ends in
 * the last four digits of the login number, so the shown profile must belong to that user.
 */
package com.zalremex.ui.main;

import android.content.Intent;
import android.widget.TextView;

import com.zalremex.main.MainlActivity;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** User center, tab 3: master/Home_page fills it; its rows open the message page and the car barn. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @Test
    public void showsHomePageAndRowsOpenMessagesAndCarBarn() {
        AppTesting.loginAs("13900000341");
        MainlActivity main = AppTesting.startMain(R.id.cm20_gerenzhongxin_group);
        TextView name = main.findViewById(R.id.cm20_user_center_head_value);
        // The name is filled asynchronously from the user's profile, so the test polls until the
        // name appears.
        AppTesting.waitUntil(() -> "车主0341".equals(name.getText().toString()));
        // A freshly logged-in user is expected to show a message count of "0".
        assertEquals("0", ((TextView) main.findViewById(R.id.cm20_user_center_message_value)).getText().toString());

        main.findViewById(R.id.cm20_user_center_message_view).performClick();
        Intent h5 = AppTesting.nextStarted();
        // The message row opens a web page whose url is the one stored under "message" and whose
        // title is the cm20_message_title string.
        assertEquals(UserPrefs.getInstance().getString("message"), h5.getStringExtra("url"));
        assertEquals(main.getString(R.string.cm20_message_title), h5.getStringExtra("title"));

        main.findViewById(R.id.cm20_user_center_car_view).performClick();
        Intent barn = AppTesting.nextStarted();
        // The car row starts its screen by an action ending in "myCarBarn".
        assertTrue(barn.getAction().endsWith("myCarBarn"));
    }
}
