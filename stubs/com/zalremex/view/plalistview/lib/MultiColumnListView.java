/*
 * Stand-in for MultiColumnListView of the outside multi-column ("pinterest-like adapter view")
 * library, which no package registry serves. It lays the rows out in a single column.
 */
package com.zalremex.view.plalistview.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.zalremex.view.plalistview.internal.PLA_AbsListView;

public class MultiColumnListView extends PLA_AbsListView {

	public MultiColumnListView(Context context) {
		super(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
