/*
 * Submit button action: gathers the form through collectItem and hands the result, null after a
 * failed check, to submitFee.
 */
package com.zalremex.ui.note.violation;

import android.view.View;

import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;

class SubmitClickListener implements android.view.View.OnClickListener {
    final AddPeccancyFragment fragment;

    SubmitClickListener(AddPeccancyFragment addpeccancyfragment) {
        fragment = addpeccancyfragment;
    }

    @Override
    public void onClick(View view) {
        CarFeeNewItemData item = fragment.collectItem();
        fragment.submitFee(item);
    }
}
