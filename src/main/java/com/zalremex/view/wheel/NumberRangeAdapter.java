package com.zalremex.view.wheel;

import android.content.Context;

/**
 * The whole numbers from minValue to maxValue, each followed by the label when one is set.
 */
public class NumberRangeAdapter extends WheelAdapter<Integer> {

	private final int minValue;
	private final int maxValue;
	private String label;

	public NumberRangeAdapter(Context context, int minValue, int maxValue) {
		super(context, (java.util.ArrayList<Integer>) null);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		return label == null ? String.valueOf(minValue + index) : (minValue + index) + label;
	}
}
