/*
 * Checks the entered phone before requesting a verification code, showing an error text for an
 * empty or invalid number.
 */
package com.zalremex.ui.backup;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalremex.util2.ActivityUtil;
import com.zalremex.youhao.R;

class SendCodeClickListener implements View.OnClickListener {
    final BackupRecoverFragment owner;
    final EditText phoneInput;

    SendCodeClickListener(BackupRecoverFragment fragment, EditText text) {
        owner = fragment;
        phoneInput = text;
    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone) || !ActivityUtil.isPhoneNumber(phone)) {
            owner.activity
                    .showText(owner.activity.getResources().getString(R.string.cm12_phone_error));
        } else {
            // Tints the button to show a code is pending; CountdownHandler restores the color when
            // the countdown ends.
            owner.codeButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.cm_d1e2ea_color));
            // The reply comes to resultHandler, where the code request takes the what 106 branch.
            owner.netClient.requestVerifyCode(phone, owner.resultHandler, null);
            // Starts with no delay and repeats every 1000 ms, so "60s" appears at once.
            owner.timer.schedule(owner.new CountdownTask(), 0, 1000);
        }
    }
}
