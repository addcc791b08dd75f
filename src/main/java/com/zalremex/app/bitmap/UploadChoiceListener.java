/*
 * Handles the upload dialog's two items, starting the camera without cropping. For the gallery
 * item, a caller-supplied runnable can replace the built-in picker.
 */
package com.zalremex.app.bitmap;

import android.content.DialogInterface;
import android.os.Environment;

import com.zalremex.youhao.R;

class UploadChoiceListener implements DialogInterface.OnClickListener {
	final PhotoUploadLogic owner;
	final PhotoUploadLogic.ImageCallback callback;
	/**
	 * When this is non-null, choosing item 1 runs it and ends the delegate instead of opening the
	 * gallery.
	 */
	final Runnable onFinished;

	UploadChoiceListener(PhotoUploadLogic owner, PhotoUploadLogic.ImageCallback callback,
			Runnable orig) {
		this.owner = owner;
		this.callback = callback;
		this.onFinished = orig;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// takePhoto checks the storage state again, so this early check only chooses the
			// resource-based toast over takePhoto's own message.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				owner.takePhoto(false, callback);
			} else {
				owner.context.showToastRes(R.string.PhotoUploadLogic_java_1);
			}
			break;
		case 1:
			if (onFinished != null) {
				onFinished.run();
				owner.finish();
			} else {
				// Without crop, the pick returns as REQUEST_PICK_DOCUMENT and is decoded by
				// handlePickResult.
				owner.pickFromGallery(false, callback);
			}
			break;
		}
	}

}
