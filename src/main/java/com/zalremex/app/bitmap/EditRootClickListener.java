/*
 * Gives the editor's root view a click listener that does nothing, so the root is clickable and
 * taps on its background are consumed there instead of reaching the views underneath the fragment.
 */
package com.zalremex.app.bitmap;

import android.view.View;

class EditRootClickListener implements View.OnClickListener {
	final PhotoUploadLogic.PhotoEditFragment fragment;

	EditRootClickListener(PhotoUploadLogic.PhotoEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// do nothing
	}
}
