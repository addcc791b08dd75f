/*
 * Given to LoadingDialog.show by saveFee as its cancel action; it keeps the fragment, and run has
 * an empty body.
 */
package com.zalremex.ui.note.upkeep;

/**
 * 传给等待框的回调，不做任何处理
 */
class CancelRunnable implements Runnable {
	final UpkeepAddFragment fragment;
	CancelRunnable(UpkeepAddFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
	}
}
