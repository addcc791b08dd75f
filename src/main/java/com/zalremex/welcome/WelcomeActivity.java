/*
 * Launch screen. onCreate sets the analytics channel, records when the splash should end and loads
 * car data, logging and ignoring any failure. If the cm20_guide flag is 1 and ParamSigner reports
 * a login, LoginFragment is added at once; otherwise the splash layout shows the version name,
 * message 1 is posted after 3000 ms and UploadCardService starts. releaseResources removes pending
 * messages 1 to 3 from the handler.
 */
package com.zalremex.welcome;

import android.mysupport.v4.app.MyFragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.zalremex.common.AppConfig;
import com.zalremex.core.storage.ChannelUtil;
import com.zalremex.database.CarDao;
import com.zalremex.login.LoginFragment;
import com.zalremex.login.UploadCardService;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.youhao.R;
import com.umeng.analytics.AnalyticsConfig;

public class WelcomeActivity extends MyFragmentActivity {
	public final String pageTag =  "com.moduleLogin.welcome.welcomeActivity";
	final private static int SPLASH_DELAY = 3000;
	/**
	 * Time after which the splash screen is forced to move on.
	 */
	private long splashEndTime;
	private boolean hasNavigated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsConfig.setChannel(ChannelUtil.getChannel(this));
		// Deadline compared in checkSplashTimeout; it is set before the branch, so it exists on
		// both paths.
		splashEndTime = System.currentTimeMillis() + SPLASH_DELAY;
		// Catching Throwable keeps a failed car load, even an Error, from stopping the launch.
		try {
			new CarDao(this).load();
		} catch (Throwable e) {
			e.printStackTrace();
			Log.i("CM TAG", "====carRepository======Throwable====" + e.getLocalizedMessage());
		}
		if(AppConfig.getInstance().getInt("cm20_guide") == 1 && ParamSigner.getInstance().isLoggedIn()) {
			// Only on a fresh start; after recreation the fragment manager restores the fragment,
			// and adding it again would add a second copy.
			if (savedInstanceState == null) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(android.R.id.content, LoginFragment.newInstance(false));
				transaction.commit();
			}
		}else {
			setContentView(R.layout.cm20_welcome);
			TextView appVersion = (TextView) findViewById(R.id.cm20_version);
			String strAppVersion = ParamSigner.getVersionInfo().getVersionName();
			appVersion.setText(String.format(getResources().getString(R.string.cm20_version), strAppVersion));
			// Message 1 is the same one checkSplashTimeout sends early.
			handler.sendEmptyMessageDelayed(1, SPLASH_DELAY);
			UploadCardService.start(this, null);
		}
	}

	/**
	 * Created as a field initializer, so it exists before onCreate posts to it.
	 */
	private Handler handler = new WelcomeHandler(WelcomeActivity.this);

	private void checkSplashTimeout() {
		H();
		if (System.currentTimeMillis() >= splashEndTime) {
			// over time, force navigated
			handler.removeMessages(1);
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void releaseResources() {
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
	}

}
