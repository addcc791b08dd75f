/*
 * Turns a choice in the photo source dialog into a capture or a gallery pick, and passes on
 * whether the result should go through the crop step. Item 0 starts the camera only when external
 * storage is mounted and shows a toast otherwise, item 1 opens the gallery, and any other index is
 * ignored.
 */
package com.zalremex.app.bitmap;

import android.content.DialogInterface;
import android.os.Environment;

import com.zalremex.youhao.R;

class CaptureChoiceListener implements DialogInterface.OnClickListener {
	/**
	 * When true, a camera result or a gallery pick is sent to the system crop activity before it
	 * is delivered.
	 */
	final boolean cropAfterCapture;
	final PhotoUploadLogic.ImageCallback callback;
	final PhotoUploadLogic owner;

	CaptureChoiceListener(PhotoUploadLogic owner2, boolean crop,
			PhotoUploadLogic.ImageCallback callback) {
		this.owner = owner2;
		this.cropAfterCapture = crop;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				owner.takePhoto(cropAfterCapture, callback);
			} else {
				owner.context.showToastRes(R.string.PhotoUploadLogic_java_1);
			}
			break;
		case 1:
			owner.pickFromGallery(cropAfterCapture, callback);
			break;
		default:
			break;
		}

	}

}
