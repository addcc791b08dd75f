/*
 * Save button handler: it submits the form's record only when collectData returns one, so a form
 * with an invalid row only gets that row marked and nothing is sent.
 */
package com.zalremex.ui.note.maintenance;

import android.view.View;

import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;

class SaveClickListener implements View.OnClickListener {
    final MaintenanceAddFragment fragment;

    SaveClickListener(MaintenanceAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CarFeeNewItemData data = fragment.collectData();
        if (data != null) {
            fragment.submitFee(data);
        }
    }
}
