package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateListener: told the answer of an update check
 * (0 = update found, 1 = no update).
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
