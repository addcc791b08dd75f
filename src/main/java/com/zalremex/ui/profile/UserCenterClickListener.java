/*
 * Dispatches clicks on the profile screen's rows to ProfileFragment by view id. Real name,
 * nickname, QQ and email open the fragment's edit dialog with a title, the view that will show the
 * result and the profile field key. Sex, birthday and area open pickers seeded with the text
 * currently shown. The remaining rows open the promotion dialog or log out, and several branches
 * log an analytics event first. Clicks on unknown ids do nothing.
 */
package com.zalremex.ui.profile;

import android.view.View;

import com.zalremex.net.request.UserProfileRequest;
import com.zalremex.view.picker.BirthdayPickerPopup;
import com.zalremex.youhao.R;
import com.umeng.analytics.MobclickAgent;

class UserCenterClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    UserCenterClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cm12_user_center_avatar_view) {
            fragment.showAvatarPicker();
        } else if (view.getId() == R.id.cm12_user_center_user_name_view) {
            MobclickAgent.onEvent(fragment.activity, "user_ture_name");
            fragment.showEditDialog(fragment.activity.getResources().getString(R.string.cm12_user_user_name), fragment.userNameView, UserProfileRequest.realName);

        } else if (view.getId() == R.id.cm12_user_center_user_nickname_view) {
            // The nickname dialog opens only once profile info has loaded and reports
            // canChangeUsername; otherwise the click does nothing.
            if (fragment.userInfo != null && fragment.userInfo.canChangeUsername) {
                MobclickAgent.onEvent(fragment.activity, "user_nickname");
                fragment.showEditDialog(fragment.activity.getResources().getString(R.string.cm12_user_user_nickname), fragment.nicknameView, UserProfileRequest.username);
            }
        } else if (view.getId() == R.id.cm12_user_center_user_sex_view) {
            fragment.showSexPicker(fragment.sexView.getText().toString());


        } else if (view.getId() == R.id.cm12_user_center_user_birthday_view) {
            MobclickAgent.onEvent(fragment.activity, "user_birthday_name");
            // The picker gets this listener rather than the fragment, which is why
            // BirthdayPickListener reaches its fields through fragment.fragment; the birthday text
            // shown now seeds the picker.
            BirthdayPickerPopup.show(fragment.activity, new BirthdayPickListener(this), fragment.birthdayView.getText().toString());
        } else if (view.getId() == R.id.cm12_user_center_user_address) {
            MobclickAgent.onEvent(fragment.activity, "user_lacation");
            // The province and city texts shown now seed the area picker, and the third argument
            // is passed as null.
            fragment.showAreaPicker(fragment.provinceView.getText().toString(), fragment.cityView.getText().toString(), null);
        } else if (view.getId() == R.id.cm20_user_center_user_qq_view) {
            fragment.showEditDialog(fragment.activity.getResources().getString(R.string.cm20_user_qq), fragment.qqView, UserProfileRequest.qq);
        } else if (view.getId() == R.id.cm20_user_center_user_email_view) {
            fragment.showEditDialog(fragment.activity.getResources().getString(R.string.cm20_user_email), fragment.emailView, UserProfileRequest.email);
        } else if (view.getId() == R.id.cm20_user_center_tuiguang_view) {
            fragment.showNicknameDialog(fragment.activity.getResources().getString(R.string.cm20_user_tuiguang));
        } else if (view.getId() == R.id.cm12_user_center_logout) {
            MobclickAgent.onEvent(fragment.activity, "user_out");
            fragment.logout();
        }
    }
}
