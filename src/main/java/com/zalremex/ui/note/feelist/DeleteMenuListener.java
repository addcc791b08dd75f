/*
 * Acts on a choice from the long-press menu for one row of FeeHistoryFragment. Choice 0 deletes
 * the row and any other choice is ignored. A row with no server id, or an id of 0, exists only
 * locally, so it is deleted from feeStore directly and a FeeChangedEvent is posted. Otherwise a
 * loading dialog is shown and a GET goes to the backup delete URL, and DeleteCallback finishes the
 * job when the reply arrives.
 */
package com.zalremex.ui.note.feelist;

import com.loopj.android.http.RequestParams;
import com.zalremex.basedata.BaseListItem;
import com.zalremex.basedata.carfee.FuelRecord;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.net.api.ApiClient;
import com.zalremex.net.url.CarFeeUrls;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.StringUtils;
import com.zalremex.youhao.R;

class DeleteMenuListener implements HistoryMenuPopup.HistoryMenuListener {
    final FeeHistoryFragment fragment;
    /**
     * The adapter position captured at long-press time; it is resolved to an item only when a
     * choice is made.
     */
    final int position;

    DeleteMenuListener(FeeHistoryFragment owner, int pos) {
        fragment = owner;
        position = pos;
    }

    @Override
    public void onDismissed() {
    }

    /**
     * 0 comes from the menu's delete button and 1 from cancel, as sent by MenuClickListener.
     */
    @Override
    public void onChoice(int which) {
        if(which == 0) {
            BaseListItem item = fragment.getItemAt(position);
            if(item != null) {
                // The server id stays empty for item types other than the two checked below.
                String violationId = "";
                if(item instanceof CarFeeNewItemData){
                    violationId = ((CarFeeNewItemData) item).recordId;
                } else if(item instanceof FuelRecord){

                    violationId = ((FuelRecord) item).violationId;

                }

                // The id must be empty or numeric here, since Integer.parseInt throws on other
                // text; for example, "0" takes the local-only branch.
                if(StringUtils.isEmpty(violationId) || Integer.parseInt(violationId) == 0){
                    if(item instanceof CarFeeNewItemData){
                        // Local-only rows are deleted by their database id, not by the server id.
                        fragment.feeStore.deleteFeeByIdLong(((CarFeeNewItemData) item).feeId);
                    }else if(item instanceof FuelRecord){
                        fragment.feeStore.deleteFeeByIdLong(((FuelRecord) item).id);
                    }
                    de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent());
                    fragment.removeAndCheckEmpty(item);
                }else{
                    // The dialog stays up until DeleteCallback dismisses it on success or failure.
                    String loadingText = fragment.getString(R.string.cm10_note_deling);
                    fragment.loadingDialog.show(new DeleteCancelRunnable(this), loadingText);
                    // The same id is passed to DeleteCallback so it can delete the local copy by
                    // server id after a 200 reply.
                    String param = "" + violationId;
                    RequestParams params = new RequestParams();
                    params.put("id", violationId);            //违章记录id
                    // The session id from UserPrefs is sent with the record id.
                    params.put("sid", UserPrefs.getInstance().getSidmEditor());
                    ApiClient.getInstance().get(CarFeeUrls.backupDeleteUrl(), params, new DeleteCallback(this, true, param, item));
                }

            }
        }
    }
}
