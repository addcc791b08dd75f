/*
 * Runnable posted by refreshDelayed; when it runs, it ends the list fragment's pull-refresh
 * indicator.
 */
package com.zalremex.app.baseGridFragment;

class RefreshCompleteDelayedTask implements Runnable {

	final BaseListFragment fragment;

	RefreshCompleteDelayedTask(BaseListFragment fm) {
		this.fragment = fm;
	}

	@Override
	public void run() {
		fragment.completeRefresh();
	}

}
