/*
 * A ScrollView subclass that adds only a public className string; both constructors pass straight
 * through, and there is none taking only a Context.
 */
package com.zalremex.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public final String className = "com.fasthand.ui.MyView.MyScrollView" ;
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
