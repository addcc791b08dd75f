/*
 * Routes a tap on one of AddExpenseFragment's ten category rows to the matching detail page in
 * CommActivity. Each launch passes no existing record, a false flag and the fragment's shared
 * request code. After any click, matched or not, the host activity is finished, so the category
 * page closes as the detail page opens.
 */
package com.zalremex.ui.note;

import android.view.View;

import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.R;

class ItemClickListener implements View.OnClickListener {
    final AddExpenseFragment owner;

    ItemClickListener(AddExpenseFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.cm20_additem_jiayou) {
            // Only the jiayou launcher takes an extra empty-string argument before the flag.
            CommActivity.startConsumptionDetails(owner.hostActivity, null, "", false, AddExpenseFragment.REQUEST_CODE);
        } else if (id == R.id.cm20_additem_xiche) {
            CommActivity.startCarWashDetails(owner.hostActivity, null, false, AddExpenseFragment.REQUEST_CODE);
        } else if (id == R.id.cm20_additem_baoyang) {
            CommActivity.startMaintenanceDetails(owner.hostActivity, null, false, AddExpenseFragment.REQUEST_CODE);
        } else if (id == R.id.cm20_additem_chexian) {
            CommActivity.startAutoInsuranceDetails(owner.hostActivity, null, false, AddExpenseFragment.REQUEST_CODE);
        } else if (id == R.id.cm20_additem_weixiu) {
            CommActivity.startUpkeepDetails(owner.hostActivity, null, false, AddExpenseFragment.REQUEST_CODE);
        } else if (id == R.id.cm20_additem_tingche) {
            CommActivity.startParkingDetails(owner.hostActivity, null, false, AddExpenseFragment.REQUEST_CODE);
        } else if (id == R.id.cm20_additem_weizhang) {
            CommActivity.startPeccancyDetails(owner.hostActivity, null, false, AddExpenseFragment.REQUEST_CODE);
        } else if (id == R.id.cm20_additem_guolufei) {
            CommActivity.startRoadTollDetails(owner.hostActivity, null, false, AddExpenseFragment.REQUEST_CODE);
        } else if (id == R.id.cm20_additem_chuxian) {
            CommActivity.startThreatenedDetails(owner.hostActivity, null, false, AddExpenseFragment.REQUEST_CODE);
        } else if (id == R.id.cm20_additem_qita) {
            CommActivity.startOtherDetails(owner.hostActivity, null, false, AddExpenseFragment.REQUEST_CODE);
        }
        // Runs for every view id, including one that matches no branch, so the host closes even
        // when nothing was launched.
        owner.hostActivity.finish();
    }

}
