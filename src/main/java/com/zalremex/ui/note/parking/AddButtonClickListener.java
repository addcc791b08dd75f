/*
 * Click handler for the title bar's add button: it has the fragment gather and check the form,
 * then hands the result to saveFee, which ignores null.
 */
package com.zalremex.ui.note.parking;

import android.view.View;

import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;

class AddButtonClickListener implements View.OnClickListener {

    final ParkingFeeAddFragment owner;

    AddButtonClickListener(ParkingFeeAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CarFeeNewItemData data = owner.collectData();
        owner.saveFee(data);
    }

}
