/*
 * Confirms a profile edit dialog. It copies the typed text into the target view, sends it as an
 * update of the given field through the fragment's request object and handler, and then dismisses
 * the dialog. The text is not checked, so an empty entry is shown and sent as it is.
 */
package com.zalremex.ui.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class InputConfirmClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    final EditText input;
    final TextView target;
    final Dialog dialog;
    final String field;

    InputConfirmClickListener(ProfileFragment fragment, EditText input, TextView textView, String field, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        target = textView;
        this.field = field;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String inputStr = input.getText().toString();
        target.setText(inputStr);
        fragment.userInfoRequest.updateProfile(fragment.handler, null, field, inputStr);
        dialog.dismiss();
    }
}
