/*
 * Routes the login screen's two buttons to the fragment: the login button logs an analytics event
 * and then calls doLogin, the code button calls requestCode, and clicks on any other view are
 * ignored.
 */
package com.zalremex.ui.login;

import android.view.View;

import com.zalremex.youhao.R;
import com.umeng.analytics.MobclickAgent;

class LoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cm10_login_button:
                MobclickAgent.onEvent(fragment.activity, "land");
                fragment.doLogin();
                break;
            case R.id.cm10_login_code_button:
                fragment.requestCode();
                break;
        }
    }
}
