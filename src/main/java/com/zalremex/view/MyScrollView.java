/*
 * Vertical scroller that lets mostly-horizontal drags reach its children. From each touch-down it
 * sums absolute X and Y travel, and it declines to intercept while horizontal travel leads.
 */
package com.zalremex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;

	public final String className = "com.fasthand.ui.MyView.MyScrollView";

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	 //判断左右滑动还是上下滑动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts fresh totals, so travel from an earlier drag cannot decide
                // this one.
                totalDx = totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute steps are summed, so a move of +5 then -5 in X gives totalDx 10, not 0.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Returning false leaves the event with the child. When the totals are equal,
                // ScrollView's own rule decides.
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
