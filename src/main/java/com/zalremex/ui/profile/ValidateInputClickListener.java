/*
 * Confirms the dialog whose input is passed to sendVerifyCode. An empty entry shows a toast and
 * keeps the dialog open. Any other text is sent and the dialog closes, with no further check, so
 * any non-empty string is accepted.
 */
package com.zalremex.ui.profile;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalremex.youhao.R;

class ValidateInputClickListener implements View.OnClickListener {

    final ProfileFragment fragment;
    final EditText input;
    final Dialog dialog;

    ValidateInputClickListener(ProfileFragment fragment, EditText editText, Dialog dialog) {
        this.fragment = fragment;
        input = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String qq = input.getText().toString();
        if (TextUtils.isEmpty(qq)) {
           fragment.activity.showToast(fragment.getResources().getString(R.string.cm20_mine_send_code_info));
        } else {
            fragment.sendVerifyCode(qq);
            dialog.dismiss();
        }
    }
}
