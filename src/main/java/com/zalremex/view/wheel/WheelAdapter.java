package com.zalremex.view.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Items of a WheelView; an item shows its toString(). Rows come from the item layout when one is
 * set (the text going to its text view), else from a plain centred TextView.
 */
public class WheelAdapter<T> {

	protected final Context context;
	private final ArrayList<T> items;
	private int itemLayout;
	private int textViewId;
	private int textSize = 18;

	public WheelAdapter(Context context, ArrayList<T> items) {
		this.context = context;
		this.items = items;
	}

	public WheelAdapter(Context context, T[] items) {
		this(context, new ArrayList<T>(Arrays.asList(items)));
	}

	public void setItemLayout(int itemLayout) {
		this.itemLayout = itemLayout;
	}

	public void setTextViewId(int textViewId) {
		this.textViewId = textViewId;
	}

	/** In sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	public CharSequence getItemText(int index) {
		return String.valueOf(items.get(index));
	}

	protected void configureText(TextView view) {
		view.setTextSize(textSize);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine();
		int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
	}

	/** The row for index; an index outside the items gives an empty row of the same look. */
	View getItemView(int index, ViewGroup parent) {
		View view;
		TextView text;
		if (itemLayout != 0) {
			view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
			text = (TextView) (textViewId != 0 ? view.findViewById(textViewId) : view);
		} else {
			text = new TextView(context);
			configureText(text);
			view = text;
		}
		text.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
		return view;
	}
}
