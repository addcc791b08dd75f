/*
 * Runs the app from its launcher activity against the test backend and follows the screens it
 * reaches, for the number of seconds set by start.seconds (10 by default). About every half second
 * of looper time it reads the visible view tree as text. When that text changes, it writes a PNG
 * of the window and prints the screen's quoted texts. When the app asks to start an activity, that
 * activity is built from the intent and becomes the one watched.
 */
package com.zalremex.youhao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the manifest's launcher in Robolectric against the backend stand-in,
 * lets its timers run, prints the text of each screen it reaches and writes a PNG of it under
 * target/screens/. Run it with: mvn test -Dtest=StartApp -Dstart.seconds=10
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Numbers the screens shot in this run; each PNG name and printed header takes the next value.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        AppTesting.server();
        Activity activity = Robolectric.buildActivity(launcher()).setup().get();
        String last = null;
        // With the default of 10 the loop makes 21 passes, steps 0 through 20, and a pass that
        // doesn't switch activity advances 500 ms.
        int seconds = Integer.getInteger("start.seconds", 10);
        for (int step = 0; step <= seconds * 2; step++) {
            String text = screenText(activity);
            if (!text.equals(last)) {
                shot(activity, text);
                last = text;
            }
            Intent next = AppTesting.nextStarted();
            // An intent without a component is not built, and the loop goes on idling the current
            // activity.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
                // Resetting last makes the first pass on the new screen always take a shot.
                last = null;
                // continue skips idling, so the new activity is read at once, though the switch
                // still uses up one step.
                continue;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private Class<? extends Activity> launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        return Class.forName(name).asSubclass(Activity.class);
    }

    static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Hidden and gone views, with all their children, are left out, so the text follows only
        // what is visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        sb.append(view.getClass().getSimpleName()).append(' ');
        // Each non-empty text is quoted and ends its line; shot later relies on this to print only
        // the quoted parts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('"').append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    private void shot(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        // A window that has not been measured has zero size; no PNG is written then, though the
        // path is still printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("=== screen " + shots + ": " + activity.getClass().getName() + " -> " + file);
        for (String line : text.split("\n")) {
            // Each printed line starts at its first quote, which drops the class names before it;
            // lines without a quote are skipped.
            int quote = line.indexOf('"');
            if (quote >= 0) {
                System.out.println("  " + line.substring(quote));
            }
        }
    }
}
