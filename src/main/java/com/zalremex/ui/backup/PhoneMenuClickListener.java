/*
 * Acts on one list entry from the phone popup: the tapped view is compared by identity with the
 * stored call, add-contact and copy views, and any other view, such as cancel, just closes the
 * popup.
 */
package com.zalremex.ui.backup;

import android.view.View;

import com.zalremex.basedata.data.InsurancePhoneItem;
import com.zalremex.util2.ActivityUtil;

class PhoneMenuClickListener implements View.OnClickListener
{
	PhoneMenuClickListener(InsurancePhoneListFragment owner, View view,  InsurancePhoneItem data, View addContactView, View copyView)
	{
		this.owner = owner;
		this.view = view;
		this.data = data;
		this.addContactView = addContactView;
		this.copyView = copyView;
	}

	final InsurancePhoneListFragment owner;
	final View view;
	final View addContactView;
	final View copyView;
	
	final InsurancePhoneItem data;

	@Override
	public void onClick(View v)
	{
		if(v == this.view)
		{
			ActivityUtil.callPhone(data.phone);
		}
		else if(v == this.addContactView)
		{
			ActivityUtil.addContact(data.name, data.phone, owner.activity);
		}
		else if(v == this.copyView)
		{
			ActivityUtil.copyText(data.phone, owner.activity); 
		}
		
		// Runs after every action so the popup never stays open.
		owner.phoneMenu.dismiss();
	}
}
