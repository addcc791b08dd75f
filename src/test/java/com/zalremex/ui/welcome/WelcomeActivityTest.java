/*
 * Checks the launcher's splash. It shows the version name at once, and about three seconds later
 * it shows either the guide pager or, when the "cm20_guide" preference is 1, starts MainlActivity
 * directly. The guide has three pages. Tapping the clickable image after moving to the last page
 * stores the preference, starts MainlActivity and finishes the splash without logging in. Time is
 * advanced on the paused main looper, so no test waits in real time.
 */
package com.zalremex.ui.welcome;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalremex.main.MainlActivity;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.storage.CodePrefs;
import com.zalremex.view.MyImageView;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import android.support.v4.view.ViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash and first-run guide, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        // Starting the server first sets the app's base URL before any activity is built.
        AppTesting.server();
    }

    @Test
    public void splashShowsVersionThenGuideAfterThreeSeconds() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.cm20_version);
        assertTrue(version.getText().toString().contains(ParamSigner.getVersionInfo().getVersionName()));
        // The pager is not in the layout yet, which shows the guide is held back until the delay
        // passes.
        assertNull(activity.findViewById(R.id.cm20_viewPager_boot));

        // 3100 ms passes the three-second delay with a little to spare; 3300 below does the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNotNull(activity.findViewById(R.id.cm20_viewPager_boot));
    }

    @Test
    public void guideSeenBeforeGoesStraightToMainScreen() {
        // The preference is set before the activity is built, so the splash takes the already-seen
        // branch.
        CodePrefs.getInstance().putInt("cm20_guide", 1);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        Intent next = AppTesting.nextStarted();
        assertEquals(MainlActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lastGuidePageTapEntersMainScreen() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        ViewPager pager = activity.findViewById(R.id.cm20_viewPager_boot);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // After moving to index 2, the first MyImageView under the pager that has a click listener
        // is the one tapped; it must be the one that enters the app.
        AppTesting.find(pager, MyImageView.class, View::hasOnClickListeners).performClick();

        assertEquals(1, CodePrefs.getInstance().getInt("cm20_guide"));
        Intent next = AppTesting.nextStarted();
        assertEquals(MainlActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Entering through the guide must not log anyone in.
        assertFalse(ParamSigner.getInstance().isLoggedIn());
        controller.pause().stop().destroy(); // the finished splash and its guide pages go away cleanly
    }
}
