package com.zalremex.view.wheel;

/**
 * Told when a WheelView's current item changes.
 */
public interface WheelChangeListener {
	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
