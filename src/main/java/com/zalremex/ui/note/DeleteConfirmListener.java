/*
 * Handles the choice made in the long-press history menu. When the first option is picked, it
 * reads the list item at the stored position, shows a loading dialog and posts a delete request
 * with the item's id and the stored session value. The reply goes to DeleteResponseHandler, which
 * uses this listener's fragment field to dismiss the dialog and update the list.
 */
package com.zalremex.ui.note;

import com.loopj.android.http.RequestParams;
import com.zalremex.basedata.BaseListItem;
import com.zalremex.basedata.carfee.CarFeeItemData;
import com.zalremex.basedata.carfee.FuelRecord;
import com.zalremex.storage.UserPrefs;
import com.zalremex.net.api.ApiClient;
import com.zalremex.net.url.CarFeeUrls;
import com.zalremex.ui.note.feelist.HistoryMenuPopup;
import com.zalremex.youhao.R;

class DeleteConfirmListener implements HistoryMenuPopup.HistoryMenuListener {

    final FeeHistoryFragment fragment;
    final int position;

    DeleteConfirmListener(FeeHistoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onChoice(int which) {
        // Only option index 0 starts a delete; any other index does nothing.
        if (which == 0) {
            BaseListItem item = fragment.getItemAt(position);
            if (item != null) {
                // 删除该项
                String dataId = "";
                if (item instanceof CarFeeItemData) {
                    dataId = ((CarFeeItemData) item).id;
                } else if (item instanceof FuelRecord) {
                    dataId = ((FuelRecord) item).violationId;
                }
                String string = fragment.getString(R.string.cm10_note_deling);
                // The dialog is given a Runnable that does nothing. DeleteResponseHandler
                // dismisses the dialog on both success and failure.
                fragment.loadingDialog.show(new EmptyRunnable(this), string);
                String dataId1 = "" + dataId;
                RequestParams params = new RequestParams();
                params.put("id", dataId);
                UserPrefs userPrefs = UserPrefs.getInstance();
                String sid = userPrefs.getSidmEditor();
                params.put("sid", sid);

                String url = CarFeeUrls.backupDeleteUrl();
                ApiClient client = ApiClient.getInstance();
                client.post(url, params, new DeleteResponseHandler(this, true, dataId1, item));
            }
        }
    }
}
