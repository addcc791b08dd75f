/*
 * Routes clicks on the home page header and fee tiles. The car button opens the car menu, and the
 * message button opens the message web page and hides the red dot. The add button opens the
 * add-item screen, and each fee tile posts a page-type event on the EventBus.
 */
package com.zalremex.ui.main;

import android.text.TextUtils;
import android.view.View;

import de.greenrobot.baseEvent.BaseEvent;
import de.greenrobot.event.EventBus;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.youhao.R;

class MainPageClickListener implements View.OnClickListener {
    final MainPageFragment owner;
    final View carView;
    final View messageView;
    final View addFeeView;

    MainPageClickListener(MainPageFragment fragment, View carView, View messageView, View addFeeView) {
        owner = fragment;
        this.carView = carView;
        this.messageView = messageView;
        this.addFeeView = addFeeView;
    }

    @Override
    public void onClick(View view) {
        if (view == carView) {
            owner.showCarMenu();
        } else if (view == messageView) {
            // Nothing opens when no message URL is stored, and the red dot then stays as it is.
            String url = UserPrefs.getInstance().getString("message");
            String shareUrl = UserPrefs.getInstance().getString("message_share").trim();
            if (!TextUtils.isEmpty(url)) {
                CommActivity.startH5(owner.activity, url,
                        owner.activity.getString(R.string.cm20_message_title),
                        shareUrl);
                owner.setRedDotVisible(false);
            }
        } else if (view == addFeeView) {
            CommActivity.startAddItem(owner.activity);
        } else if (view == owner.feeViews.get(0)) {
            EventBus.getDefault().post(new BaseEvent.HomeChangePageTypeEvent(0));
        } else if (view == owner.feeViews.get(1)) {
            EventBus.getDefault().post(new BaseEvent.HomeChangePageTypeEvent(1));
        } else if (view == owner.feeViews.get(2)) {
            EventBus.getDefault().post(new BaseEvent.HomeChangePageTypeEvent(0));
        } else if (view == owner.feeViews.get(3)) {
            EventBus.getDefault().post(new BaseEvent.HomeChangePageTypeEvent(1));
        }
    }
}
