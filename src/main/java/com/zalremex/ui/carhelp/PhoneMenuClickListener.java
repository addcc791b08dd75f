/*
 * Handles the phone menu opened by AccidentAideFragment.showPhoneMenu. It calls the number, adds
 * it to contacts under a fixed label, or copies it, and it closes the menu after every tap.
 */
package com.zalremex.ui.carhelp;

import android.view.View;

import com.zalremex.util2.ActivityUtil;

class PhoneMenuClickListener implements View.OnClickListener {
	final AccidentAideFragment owner;
	final View callView;
	final String number;
	final View addToContact;
	final View copy;

	PhoneMenuClickListener(AccidentAideFragment owner, View callView, String number, View addToContact, View copy) {
		this.owner = owner;
		this.callView = callView;
		this.number = number;
		this.addToContact = addToContact;
		this.copy = copy;
	}
	
	@Override
	public void onClick(View v) {
		if (v == callView) {
			ActivityUtil.callPhone(number);

		} else if (v == addToContact) {
			ActivityUtil.addContact("交警现场定责", number, owner.activity);

		} else if (v == copy) {
			ActivityUtil.copyText(number, owner.activity);
		}
		// Runs after every branch. A tap on the cancel view matches no field, so it only closes
		// the menu.
		owner.phoneMenu.dismiss();
	}
}
