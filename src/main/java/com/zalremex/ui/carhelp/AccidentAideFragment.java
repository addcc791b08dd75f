/*
 * Shows the accident-help page and routes taps on its three groups through one AideClickListener,
 * which opens the camera, opens a phone menu for a fixed number, or starts the insurance phone
 * screen. showPhoneMenu builds a single PhoneMenuPopup on first use and reuses it after that. On
 * each call it binds the menu's four actions to a new PhoneMenuClickListener that carries the
 * number, then shows the menu. That listener reads the activity and phoneMenu fields back from
 * this fragment, and it dismisses the menu through phoneMenu.
 */
package com.zalremex.ui.carhelp;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.ui.backup.PhoneMenuPopup;
import com.zalremex.youhao.R;

public class AccidentAideFragment extends BaseFragment {
	public static AccidentAideFragment newInstance() {
		return new AccidentAideFragment();
	}
	
	/**
	 * Package-private so the click listeners can pass it on. It is assigned in onCreate and stays
	 * null until then.
	 */
	MyFragmentActivity activity;
	private View rootView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getMyActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field so onActivityCreated can look up the groups. attachToRoot is false
		// because the framework attaches the returned view.
		rootView = inflater.inflate(R.layout.cm10_aide_layout, container, false);
		return this.rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View cameaGroup = rootView.findViewById(R.id.cm10_aide_camea_group);
		View judgeGroup = rootView.findViewById(R.id.cm10_aide_judge_group);
		View contactGroup = rootView.findViewById(R.id.cm10_aide_contact_group);
		// Only the camera and judge groups are passed in. The contact group is recognised by
		// falling through to the listener's last branch.
		AideClickListener aideClickListener = new AideClickListener(this, cameaGroup, judgeGroup);
		cameaGroup.setOnClickListener(aideClickListener);
		judgeGroup.setOnClickListener(aideClickListener);
		contactGroup.setOnClickListener(aideClickListener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Created on the first showPhoneMenu call and reused by later calls. PhoneMenuClickListener
	 * reads it to dismiss the menu after a tap.
	 */
	PhoneMenuPopup phoneMenu;
	
	void showPhoneMenu(final String number) {
		if (phoneMenu == null) {
			phoneMenu = new PhoneMenuPopup(activity, R.layout.cm10_phone_menu);
		}
		// Dismissed before the actions are rebound and show() is called again.
		phoneMenu.dismiss();
		
		View menuContent = phoneMenu.getContentView();
		View call = menuContent.findViewById(R.id.cm10_phone_menu_call_group);
		View addToContact = menuContent.findViewById(R.id.cm10_phone_menu_addphonebook_group);
		View copy = menuContent.findViewById(R.id.cm10_phone_menu_copy_group);
		View cancel = menuContent.findViewById(R.id.cm10_cancel_goup);
		// A fresh listener on each call carries the current number. The cancel view is not passed
		// in, so a tap on it matches no branch and only dismisses the menu.
		PhoneMenuClickListener phoneMunuClickListener = new PhoneMenuClickListener(this, call, number, addToContact, copy);
		call.setOnClickListener(phoneMunuClickListener);
		addToContact.setOnClickListener(phoneMunuClickListener);
		copy.setOnClickListener(phoneMunuClickListener);
		cancel.setOnClickListener(phoneMunuClickListener);
		
		phoneMenu.show();
	}
}
