/*
 * One listener shared by the three buttons of a phone menu in RescuePhoneListFragment; it tells
 * them apart by identity and calls, adds as a contact or copies the item's phone.
 */
package com.zalremex.ui.backup;

import android.view.View;

import com.zalremex.basedata.data.RescueItem;
import com.zalremex.util2.ActivityUtil;

class DialogActionListener implements View.OnClickListener {
    final RescuePhoneListFragment owner;
    final View firstButton;
    final RescueItem item;
    final View secondButton;
    final View thirdButton;

    DialogActionListener(RescuePhoneListFragment frag, View v, RescueItem data, View second, View third) {
        owner = frag;
        firstButton = v;
        item = data;
        secondButton = second;
        thirdButton = third;
    }

    @Override
    public void onClick(View v) {
        if (v == firstButton) {
            ActivityUtil.callPhone(item.phone);
        } else if (v == secondButton) {
            ActivityUtil.addContact(item.name, item.phone, owner.activity);
        } else if (v == thirdButton) {
            ActivityUtil.copyText(item.phone, owner.activity);
        }
        // The menu is dismissed after every click, even when the view matches none of the buttons.
        owner.phoneMenu.dismiss();
    }
}
