/*
 * Runnable with an empty run, given to the loading dialog.
 */
package com.zalremex.ui.note.carwash;

class NoOpRunnable implements Runnable {
@Override
public void run ( ) {
}
	final CarWashAddFragment outer;

	NoOpRunnable(CarWashAddFragment outer){
	this.outer = outer;
}
}
