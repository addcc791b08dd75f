/*
 * A wrap-content drop-down menu of history entries. Construction makes it focusable and
 * outside-touchable and wires every entry to one shared click listener. showMenu dims the activity
 * window, shows the menu under the anchor and stores the callback that the click and dismiss
 * listeners read.
 */
package com.zalremex.view.picker;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalremex.app.baseActivity.MonitoredActivity;
import com.zalremex.youhao.R;

public class HistoryMenuPopWindow extends PopupWindow {

	public final String tag = "com.fasthand.tools.utillsTools.CategoryPopWindow";
	private MonitoredActivity activity;
	MenuCallback callback;

	public HistoryMenuPopWindow(MonitoredActivity activity) {
		super(activity.getLayoutInflater().inflate(R.layout.cm10_history_meun,
				null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.activity = activity;

		setupPopup();

		bindMenuItems();

		setOnDismissListener(new HistoryMenuDismissListener(this));
	}

	public interface MenuCallback {
		public void onDismissed();

		public void onItemSelected(int tag);
	}

	private void setupPopup() {
		setFocusable(true);
		// The transparent background is set so that the outside-touchable setting can dismiss the
		// popup on a touch outside it.
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		setOutsideTouchable(true);

	}

	/**
	 * show a meun
	 * 
	 * @param anchor
	 *            the view to anchor this menu
	 * @param callback
	 *            interface
	 */
	public void showMenu(View anchor, MenuCallback callback) {
		// Each showing dims the whole activity window to 70%; the dismiss listener restores it.
		setBackgroundAlpha(0.7f);
		showAsDropDown(anchor, 0, 0);
		this.callback = callback;
	}

	/**
	 * Sets the alpha of the whole activity window: 0.7 while the menu is shown and 1 after
	 * dismissal.
	 */
	public void setBackgroundAlpha(float f) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = f;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * All entries share one listener, which tells them apart by view id. A new entry needs both a
	 * binding here and a branch in HistoryMenuClickListener.
	 */
	private void bindMenuItems() {
		View view = getContentView();
		View.OnClickListener click = new HistoryMenuClickListener(this);
		view.findViewById(R.id.cm10_history_menu_all).setOnClickListener(click);
		view.findViewById(R.id.cm20_additem_youhao).setOnClickListener(click);
		view.findViewById(R.id.cm20_additem_xiche).setOnClickListener(click);
		view.findViewById(R.id.cm20_additem_baoyang).setOnClickListener(click);
		view.findViewById(R.id.cm20_additem_chexian).setOnClickListener(click);
		view.findViewById(R.id.cm20_additem_weixiu).setOnClickListener(click);
		view.findViewById(R.id.cm20_additem_tingche).setOnClickListener(click);
		view.findViewById(R.id.cm20_additem_weizhang).setOnClickListener(click);
		view.findViewById(R.id.cm20_additem_guolufei).setOnClickListener(click);
		view.findViewById(R.id.cm20_additem_chuxian).setOnClickListener(click);
		view.findViewById(R.id.cm20_additem_qita).setOnClickListener(click);
	}
}
