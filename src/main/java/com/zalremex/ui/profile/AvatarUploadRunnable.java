/*
 * Uploads the chosen avatar path through the fragment's profile request, with the result posted to
 * the fragment's handler.
 */
package com.zalremex.ui.profile;

class AvatarUploadRunnable implements Runnable {
    final AvatarPickListener listener;
    final String path;

    AvatarUploadRunnable(AvatarPickListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void run() {
        // This runs inside the loading helper's task.
        listener.fragment.userInfoRequest.uploadAvatar(path, listener.fragment.handler, null);
    }
}
