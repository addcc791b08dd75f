/*
 * Handles a tap on the last guide page. It stores cm20_guide = 1, which WelcomeHandler reads to
 * skip the guide later. It then opens the login screen when ParamSigner reports a login, keeping
 * this activity open, or otherwise starts the main screen and finishes this activity.
 */
package com.zalremex.ui.welcome;

import android.view.View;

import com.zalremex.storage.CodePrefs;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.main.MainlActivity;

class GuideEnterClickListener implements View.OnClickListener {

    final GuidePageFragment guidePage;

    GuideEnterClickListener(GuidePageFragment guidePage){
        this.guidePage = guidePage;
    }

    @Override
    public void onClick(View v) {
        CodePrefs.getInstance().putInt("cm20_guide", 1);
        if (ParamSigner.getInstance().isLoggedIn()) {
            LoginActivity.start(guidePage.activity, true);
        } else {
            MainlActivity.start(guidePage.activity);
            guidePage.activity.finish();
        }
    }
}
