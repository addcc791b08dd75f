/*
 * Routes taps on the user center rows. The head opens settings, the car row opens the car list,
 * and the message and youhui rows open web pages whose address and share text come from UserPrefs.
 * The question, answer and favourite rows are wired but do nothing.
 */
package com.zalremex.ui.main;

import android.text.TextUtils;
import android.view.View;

import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.R;

class UserCenterClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    UserCenterClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cm20_user_center_head_view) {
            // Set before leaving, so UserCenterFragment.onResume fetches the profile again when
            // the fragment resumes.
            owner.pendingRefresh = true;
            CommActivity.startMineSetting(owner.activity);
        } else if (v.getId() == R.id.cm20_user_center_car_view) {
            CommActivity.startMyCarBarn(owner.activity, false);
        } else if (v.getId() == R.id.cm20_user_center_question_view) {

        } else if (v.getId() == R.id.cm20_user_center_answer_view) {

        } else if (v.getId() == R.id.cm20_user_center_favourite_view) {

        } else if (v.getId() == R.id.cm20_user_center_message_view) {
            String url = UserPrefs.getInstance().getString("message");
            // trim runs before any check, so the stored share text must be non-null. An empty
            // address opens nothing.
            String sharetxt = UserPrefs.getInstance().getString("message_share").trim();
            if(!TextUtils.isEmpty(url)){
                CommActivity.startH5(owner.activity, url, owner.activity.getString(R.string.cm20_message_title), sharetxt);
            }
        } else if (v.getId() == R.id.cm20_user_center_youhui_view) {
            String url = UserPrefs.getInstance().getString("event");
            String sharetxtevent = UserPrefs.getInstance().getString("event_share").trim();
            if(!TextUtils.isEmpty(url)){
                CommActivity.startH5(owner.activity,url,"",sharetxtevent);
            }
        }
    }
}
