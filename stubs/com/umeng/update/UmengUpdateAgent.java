package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateAgent. There is no update server: every check answers
 * "no update" (status 1, no response) to the listener on the main looper, so nothing is ever downloaded,
 * installed or offered.
 */
public class UmengUpdateAgent {

	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		final UmengUpdateListener target = listener;
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			});
		}
	}

	/** @return null: nothing has been downloaded */
	public static File downloadedFile(Context context, UpdateResponse response) {
		return null;
	}

	/** Never reached: no update is ever found. */
	public static void startDownload(Context context, UpdateResponse response) {
	}

	/** Never reached: nothing is ever downloaded. */
	public static void startInstall(Context context, File file) {
	}

	/** Never reached: no update is ever found. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
