/*
 * Click handler for the fee form's save button: each click runs FeeAddFragment's collectData and
 * hands the result straight to uploadFee.
 */
package com.zalremex.ui.note.consumption;

import android.view.View;

class EditButtonListener implements View.OnClickListener {
    /**
     * The form fragment that owns the data and does the upload; it is fixed when the listener is
     * built.
     */
    final FeeAddFragment editor;

    EditButtonListener(FeeAddFragment fragment) {
        editor = fragment;
    }

    @Override
    public void onClick(View view) {
        editor.uploadFee(editor.collectData());
    }
}
