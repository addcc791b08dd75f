/*
 * Task that does nothing, given to the progress dialog while a car is deleted.
 */
package com.zalremex.ui.carbarn;

class EmptyRunnable implements Runnable {
	final ItemClickListener listener;
	EmptyRunnable(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

	}
}
