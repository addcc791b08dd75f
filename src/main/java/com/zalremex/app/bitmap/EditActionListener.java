/*
 * Sends clicks from the photo editor's four buttons to the matching action on the
 * PhotoEditFragment, telling them apart by view identity. Submit runs three steps in order: it
 * writes any pending rotation, hands the resulting bitmap and path to the upload logic's callback,
 * and then pops the editor.
 */
package com.zalremex.app.bitmap;

import android.view.View;

class EditActionListener implements View.OnClickListener {
	final PhotoUploadLogic.PhotoEditFragment fragment;
	final View backView;
	final View rotateLeftView;
	final View rotateRightView;
	final View submitView;

	EditActionListener(PhotoUploadLogic.PhotoEditFragment fragment, View back,
			View rotateLeft, View rotateRight, View submit) {
		this.fragment = fragment;
		backView = back;
		rotateLeftView = rotateLeft;
		rotateRightView = rotateRight;
		submitView = submit;
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			fragment.goBack();
		} else if (v == rotateLeftView) {
			fragment.rotateLeft();
		} else if (v == rotateRightView) {
			fragment.rotateRight();
		} else if (v == submitView) {
			// This must come first, because saving replaces fragment.bitmap and filePath with the
			// rotated versions that are then delivered.
			fragment.saveRotatedImage();
			fragment.uploadLogic.deliverBitmap(fragment.bitmap,
					fragment.filePath);
			// This pops the editor, which was added to the back stack.
			fragment.getActivity().onBackPressed();
		}
	}

}
