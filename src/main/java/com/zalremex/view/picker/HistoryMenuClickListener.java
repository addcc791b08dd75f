/*
 * Turns a tap on a history menu entry into an integer code for the callback, then dismisses the
 * menu.
 */
package com.zalremex.view.picker;

import android.view.View;

import com.zalremex.youhao.R;

class HistoryMenuClickListener implements View.OnClickListener {

	final HistoryMenuPopWindow menu;

	HistoryMenuClickListener(HistoryMenuPopWindow menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		// Each view id maps to a fixed code, and the "all" entry gives 0. A view id outside this
		// chain sends nothing but still dismisses. The callback must already be set by showMenu.
		if (v.getId() == R.id.cm20_additem_youhao) {
			menu.callback.onItemSelected(1);
		} else if (v.getId() == R.id.cm20_additem_xiche) {
			menu.callback.onItemSelected(6);
		} else if (v.getId() == R.id.cm20_additem_baoyang) {
			menu.callback.onItemSelected(2);
		} else if (v.getId() == R.id.cm20_additem_chexian) {
			menu.callback.onItemSelected(3);
		} else if (v.getId() == R.id.cm20_additem_weixiu) {
			menu.callback.onItemSelected(4);
		} else if (v.getId() == R.id.cm20_additem_tingche) {
			menu.callback.onItemSelected(7);
		} else if (v.getId() == R.id.cm20_additem_weizhang) {
			menu.callback.onItemSelected(9);
		} else if (v.getId() == R.id.cm20_additem_guolufei) {
			menu.callback.onItemSelected(8);
		} else if (v.getId() == R.id.cm20_additem_chuxian) {
			menu.callback.onItemSelected(10);
		} else if (v.getId() == R.id.cm20_additem_qita) {
			menu.callback.onItemSelected(5);
		} else if (v.getId() == R.id.cm10_history_menu_all) {
			menu.callback.onItemSelected(0);
		}
		menu.dismiss();
	}

}
