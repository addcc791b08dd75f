/*
 * Runnable posted by showLastPage to end the list fragment's refresh on a later UI pass.
 */
package com.zalremex.app.baseGridFragment;

/** 完成刷新 */
class RefreshCompleteTask implements Runnable {
	final BaseListFragment fragment;

	RefreshCompleteTask(BaseListFragment fm) {
		this.fragment = fm;
	}

	@Override
	public void run() {
		fragment.completeRefresh();
	}
}
