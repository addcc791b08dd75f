package com.zalremex.ui.profile;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zalremex.app.bitmap.PhotoUploadLogic;
import com.zalremex.youhao.R;

/**
 * Receives the photo chooser's result and shows the avatar at once. It then uploads the avatar
 * under a loading dialog, which ProfileHandler dismisses when a reply arrives.
 */
class AvatarPickListener implements PhotoUploadLogic.ImageCallback {
    final ProfileFragment fragment;

    AvatarPickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageReady(Bitmap bitmap, final String avatar) {
        // Both a bitmap and a non-empty path are needed, so a cancelled or failed pick changes
        // nothing.
        if (bitmap != null && !TextUtils.isEmpty(avatar)) {
            fragment.loadAvatar(avatar);
            // The dialog is kept in avatarTask so that the handler can dismiss it.
            fragment.avatarTask = fragment.requestHelper.runWithLoading(new AvatarUploadRunnable(this, avatar), fragment.getAppContext().getString(R.string.cm20_user_info_avatar));
        }
    }
}
