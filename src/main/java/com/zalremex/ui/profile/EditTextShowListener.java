/*
 * Opens the soft keyboard for the given input as soon as its dialog is shown, so the user can type
 * without tapping the field first.
 */
package com.zalremex.ui.profile;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalremex.util2.ActivityUtil;

class EditTextShowListener implements DialogInterface.OnShowListener {

    final ProfileFragment fragment;

    final EditText input;

    EditTextShowListener(ProfileFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ActivityUtil.showKeyboard(fragment.activity, input);
    }
}
