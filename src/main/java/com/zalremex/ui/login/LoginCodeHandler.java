/*
 * Applies countdown messages, posted from the fragment's timer thread, to the verification-code
 * button on the looper of the thread that built this handler. Message 1 shows text such as "42s"
 * and disables clicks; message 2 restores the label and re-enables it. Returns early while the
 * button is not bound yet.
 */
package com.zalremex.ui.login;

import android.os.Handler;
import android.os.Message;

class LoginCodeHandler extends Handler {

    final LoginFragment fragment;

    LoginCodeHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        if (fragment.codeButton == null || fragment.codeButton == null) {
            return;
        }
        switch (msg.what) {
            // countdown tick
            case 1:
                String countdown = (String) msg.obj;
                fragment.codeButton.setText(countdown);
                fragment.codeButton.setClickable(false);
                break;

            // countdown finished, code can be requested again
            case 2:
                fragment.codeButton.setText((String) msg.obj);
                fragment.codeButton.setClickable(true);
                break;
        }
    }
}
