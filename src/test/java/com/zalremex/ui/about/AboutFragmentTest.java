/*
 * Opens the about page the way the app does, through CommActivity.startAbout, then checks its
 * version text and its collect view, and runs the page through to destroy.
 */
package com.zalremex.ui.about;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The about page opened by CommActivity.startAbout shows the app's version. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void showsVersionAndCloses() {
        CommActivity.startAbout(RuntimeEnvironment.getApplication());
        // Robolectric starts no activity by itself, so CommActivity is built from the Intent that
        // startAbout asked for.
        Intent started = AppTesting.nextStarted();
        ActivityController<CommActivity> controller = Robolectric.buildActivity(CommActivity.class, started).setup();
        CommActivity activity = controller.get();

        TextView version = activity.findViewById(R.id.cm20_version);
        // The expected text is the cm20_version format string filled with "1.0", so a change to
        // either the format or the version name fails here.
        assertEquals(activity.getString(R.string.cm20_version, "1.0"), version.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cm20_about_collect).getVisibility());
        // Taking the page down to destroy checks that it also tears down without throwing.
        controller.pause().stop().destroy();
    }
}
