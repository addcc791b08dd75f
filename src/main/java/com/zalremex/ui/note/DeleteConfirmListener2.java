/*
 * Receives the long-press menu choice for one list position and deletes that fee record. Choice 0
 * is the only one handled. A record without a server id is removed from the local database and the
 * list at once; one with a server id is deleted through an HTTP GET whose outcome
 * DeleteResponseHandler2 applies.
 */
package com.zalremex.ui.note;

import com.loopj.android.http.RequestParams;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.StringUtils;
import com.zalremex.net.api.ApiClient;
import com.zalremex.net.url.CarFeeUrls;
import com.zalremex.ui.note.feelist.HistoryMenuPopup;
import com.zalremex.youhao.R;

class DeleteConfirmListener2 implements HistoryMenuPopup.HistoryMenuListener {
    final CarFeeListFragment fragment;
    /**
     * Adapter position captured at long-press, resolved to a row only when the choice arrives.
     */
    final int position;

    DeleteConfirmListener2(CarFeeListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onChoice(int type) {
        switch (type) {
            case 0:
                CarFeeNewItemData adapterItem = (CarFeeNewItemData) fragment.getItemAt(position);
                if (adapterItem != null) {
                    String localId = adapterItem.recordId;
                    // An empty or zero recordId means the record exists only locally. It is
                    // deleted by feeId without contacting the server, and the posted
                    // FeeChangedEvent also makes the fragment reload.
                    if (StringUtils.isEmpty(localId) || Integer.parseInt(localId) == 0) {
                        fragment.feeDbHelper.deleteFeeByIdLong(adapterItem.feeId);
                        de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
                        fragment.removeAndCheckEmpty(adapterItem);
                        break;
                    }
                    String mess = fragment.getString(R.string.cm10_note_deling);

                    // The dialog stays up until the response handler dismisses it on success or
                    // failure.
                    fragment.loadingDialog.show(new LoadingCancelTask(this), mess);
                    String url = CarFeeUrls.backupDeleteUrl();

                    localId = "" + localId;
                    RequestParams params = new RequestParams();
                    params.put("id", localId);
                    // The stored session value is sent as sid next to the record id.
                    params.put("sid", UserPrefs.getInstance().getSidmEditor());
                    ApiClient.getInstance().get(url, params, new DeleteResponseHandler2(this, true, adapterItem));
                }
                break;
        }
    }
}
