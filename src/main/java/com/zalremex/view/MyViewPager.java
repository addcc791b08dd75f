/*
 * ViewPager whose swiping is switched by setScanScroll. While the flag is false, touch handling
 * and interception both return false, so drags go elsewhere and pages change only through
 * setCurrentItem.
 */
package com.zalremex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
		
	}
	
	public MyViewPager(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Defaults to false, so a newly built pager ignores swipes until it is enabled.
	 */
	private boolean scanScroll=false;
	public void setScanScroll(boolean scanScroll){
		 this.scanScroll=scanScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(scanScroll){
			return super.onTouchEvent(event);
		}else{
			return false;
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Kept in step with onTouchEvent, so a disabled pager neither steals nor handles drags.
		return (scanScroll) ? super.onInterceptTouchEvent(event) : false;
	}
	
	
	
}
