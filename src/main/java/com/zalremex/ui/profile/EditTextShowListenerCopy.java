/*
 * When its dialog appears, asks ActivityUtil to show the keyboard for the stored input field,
 * using the profile fragment's activity.
 */
package com.zalremex.ui.profile;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalremex.util2.ActivityUtil;

class EditTextShowListenerCopy implements DialogInterface.OnShowListener {

    final ProfileFragment fragment;

    final EditText input;

    EditTextShowListenerCopy(ProfileFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ActivityUtil.showKeyboard(fragment.activity, input);
    }
}
