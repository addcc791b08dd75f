/*
 * Bottom-anchored popup window that inflates a given layout at full width and content height and
 * shows it over the activity's root layout.
 */
package com.zalremex.ui.backup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalremex.app.baseActivity.MyBaseActivity;
import com.zalremex.youhao.R;

public class PhoneMenuPopup extends PopupWindow
{
	public final String popupTag = "com.fasthand.tools.utillsTools.DownPopWindow";
	
	public PhoneMenuPopup(MyBaseActivity activity, int contentLayout)
	{
		super(activity.getLayoutInflater().inflate(contentLayout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.activity = activity;
		
		setupWindow();
	}
	private MyBaseActivity activity;
	
	public void show()
	{
		// Offsets 0,0 place it at the bottom edge, centered horizontally.
		this.showAtLocation(activity.getRootLayout(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void setupWindow()
	{
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable with a background drawable lets a tap outside or the
		// back key close it.
		setFocusable(true);
 
		setAnimationStyle(R.style.PopupAnimation);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setOutsideTouchable(true);
	}
}
