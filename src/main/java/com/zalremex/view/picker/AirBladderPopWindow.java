/*
 * A focusable, wrap-content popup with a layout that has nothing bound to it, placed just above an
 * anchor view. showAboveView hides the soft keyboard, reads the anchor's screen position and lifts
 * the popup by the height of a header view from the activity's root layout plus 12 pixels.
 */
package com.zalremex.view.picker;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalremex.app.baseActivity.MyBaseActivity;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.youhao.R;

public class AirBladderPopWindow extends PopupWindow {

	private MyBaseActivity activity;

	public AirBladderPopWindow(MyBaseActivity activity) {
		super(activity.getLayoutInflater()
				.inflate(R.layout.cm_air_bladder_popwindow, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.activity = activity;

		setupPopup();
	}

	private void setupPopup() {
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);

		// The transparent background and the outside-touchable setting let a touch outside the
		// popup dismiss it.
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setOutsideTouchable(true);

		configureContent(getContentView());
	}

	private void configureContent(View contentView) {
		// the content has nothing to bind
	}

	public void showAboveView(View anchor, int head_layout) {
		ActivityUtil.hideInputMethod(activity);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		View view = activity.getRootLayout().findViewById(
				head_layout);
		// For example, an anchor with its top at y 800 and a 100-pixel header view gives y = 800 -
		// (100 + 12) = 688, with x at the anchor's left edge.
		showAtLocation(anchor,
				Gravity.NO_GRAVITY, location[0],
				location[1] - (view.getHeight() + 12));
	}

}
