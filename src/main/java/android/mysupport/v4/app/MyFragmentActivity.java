package android.mysupport.v4.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalremex.app.baseActivity.MyBaseActivity;

/**
 * The app's activity base. releaseResources() is each screen's release hook, run from
 * onDestroy.
 */
public abstract class MyFragmentActivity extends MyBaseActivity {
    // window for the second back press, ms
    private static final long EXIT_INTERVAL = 2000;
    private long lastBackPress = -EXIT_INTERVAL;

    public abstract void releaseResources();

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * "fragment" tags go to the support fragment system, not the platform's.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name))
            return onCreateView(name, context, attrs);
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * The first press shows msg and answers false; a second one within the window answers true.
     */
    public boolean isExitConfirmed(String msg) {
        long now = System.currentTimeMillis();
        if (now - lastBackPress < EXIT_INTERVAL)
            return true;
        lastBackPress = now;
        showToast(msg);
        return false;
    }

    // keeps the soft keyboard closed when the page opens
    public void keepKeyboardHidden() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    // before setContentView: no title bar
    public void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // splash-check hook; these screens need nothing here
    public void H() {
    }
}
