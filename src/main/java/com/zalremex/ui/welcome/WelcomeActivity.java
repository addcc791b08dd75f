/*
 * Launch screen that routes the user. When ParamSigner reports a login, it adds LoginFragment at
 * once; otherwise it shows a version splash and, after 3000 ms, lets WelcomeHandler show either
 * the guide or the main screen. Before routing, onCreate sets the analytics channel, writes
 * channel and version data into CarPrefs, and posts the statistics request whose reply
 * StatisticsResponseHandler stores into the same settings. releaseResources removes pending
 * messages 1 to 3 so that a late splash timeout does not act after release.
 */
package com.zalremex.ui.welcome;

import android.mysupport.v4.app.MyFragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.core.storage.ChannelUtil;
import com.zalremex.storage.CodePrefs;
import com.zalremex.util2.StringUtils;
import com.zalremex.database.cache.CarDao;
import com.zalremex.net.api.ApiClient;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.prefs.CarPrefs;
import com.zalremex.ui.login.LoginFragment;
import com.zalremex.youhao.R;

public class WelcomeActivity extends MyFragmentActivity {
    public final String welcomePageName = "com.moduleLogin.welcome.welcomeActivity";
    private Handler handler = new WelcomeHandler(this);
    private boolean loaded = false;
    private long minDisplayEndTime;

    @Override
    public void releaseResources() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

    /**
     * Assigned in initSettings before the statistics request is posted, so the response handler
     * finds it set.
     */
    CarPrefs settings;
    private void initSettings() {
        settings = new CarPrefs(MyApplication.getInstance()) ;
        settings.setChannel(StringUtils.getChannel());
        settings.setClientVersion(StringUtils.getClientVersion());
        settings.setVersionName(StringUtils.getVersionName(true));

        ApiClient.getInstance().post("backup/statisticsAverage", null, new StatisticsResponseHandler(this, false));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.umeng.analytics.AnalyticsConfig.setChannel(ChannelUtil.getChannel(this));
        initSettings();

        minDisplayEndTime = System.currentTimeMillis() + CHECK_SPLASH_INTERVAL;

        try {
            // The result is discarded, and any failure, including an Error, is only printed so
            // that startup continues.
            new CarDao(this).findAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Both logged-in branches add the same LoginFragment, so the guide flag does not change
        // the outcome here.
        if (CodePrefs.getInstance().getInt("cm20_guide") == 1 && ParamSigner.getInstance().isLoggedIn()) {
            // On recreation the fragment manager restores the existing LoginFragment, so adding it
            // again would stack a second copy.
            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(android.R.id.content, LoginFragment.newInstance(false));
                transaction.commit();
            }
        } else if (ParamSigner.getInstance().isLoggedIn()) {
            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(android.R.id.content, LoginFragment.newInstance(false));
                transaction.commit();
            }
        } else {
            setContentView(R.layout.cm20_welcome);
            TextView versionTextView = (TextView) findViewById(R.id.cm20_version);
            String version = String.format(getResources().getString(R.string.cm20_version),
                    ParamSigner.getVersionInfo().getVersionName());
            versionTextView.setText(version);
            // WelcomeHandler treats message 1 as the end of the splash.
            handler.sendEmptyMessageDelayed(1, CHECK_SPLASH_INTERVAL);
        }

    }




    private static final int CHECK_SPLASH_INTERVAL = 3000;
    private void checkSplashDone() {
        // FIXME 可以使用子线程计时或后台task, 可以保持精度
        H();
        // Example: created at time t, minDisplayEndTime is t + 3000; a call at t + 2000 does
        // nothing, while a call at t + 3500 replaces the pending delayed message 1 with an
        // immediate one.
        if (System.currentTimeMillis() >= minDisplayEndTime) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

}
