package android.mysupport.v4.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.app.baseActivity.MyBaseActivity;
import com.zalremex.net.manager.ExpenseSource;

/**
 * The app's activity base under its short names. G() is each screen's release hook, run from
 * onDestroy.
 */
public abstract class MyFragmentActivity extends MyBaseActivity {
    // window for the second back press, ms
    private static final long EXIT_INTERVAL = 2000;
    private long lastBackPress = -EXIT_INTERVAL;

    public abstract void G();

    @Override
    protected void onDestroy() {
        G();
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

    public void a(CharSequence text) {
        showToast(text);
    }

    public void c(int resId) {
        showToast(resId);
    }

    public boolean k() {
        return isActivityGone();
    }

    public ExpenseSource E() {
        return getRequestManager();
    }

    public Bitmap a(int key) {
        return getCachedBitmap(key);
    }

    public void a(int key, Bitmap bitmap) {
        putCachedBitmap(key, bitmap);
    }

    public void a(ActivityContext.ActivityDelegateBase delegate) {
        registerDelegate(delegate);
    }

    public void b(ActivityContext.ActivityDelegateBase delegate) {
        unregisterDelegate(delegate);
    }

    /**
     * The first press shows msg and answers false; a second one within the window answers true.
     */
    public boolean a(String msg) {
        long now = System.currentTimeMillis();
        if (now - lastBackPress < EXIT_INTERVAL)
            return true;
        lastBackPress = now;
        showToast(msg);
        return false;
    }

    public int q() {
        return getScreenWidth();
    }

    // keeps the soft keyboard closed when the page opens
    public void l() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    // before setContentView: no title bar
    public void h() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // splash-check hook; these screens need nothing here
    public void H() {
    }
}
