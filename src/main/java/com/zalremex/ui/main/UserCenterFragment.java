/*
 * Shows the user center tab: the profile header, the car, counts and fixed navigation rows. The
 * profile is fetched through UserProfileRequest, and the result reaches UserCenterHandler. The
 * handler dismisses the loading dialog and then either calls showUserInfo or shows an error page
 * with retry. showUserInfo requests the avatar through the network sender, and the image returns
 * via onMessage to AvatarBitmapRunnable on the UI thread. The fragment stays registered with
 * EventBus from onCreate to onDestroy to update the car name, and fetches again on resume after
 * the settings page sets pendingRefresh.
 */
package com.zalremex.ui.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.baseEvent.BaseEvent;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.app.baseStruct.DialogHelper;
import com.zalremex.basedata.usercenter.UserProfile;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.request.UserProfileRequest;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.util.tools.LoadingDialogFactory;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public class UserCenterFragment extends BaseFragment implements PadMessageCallback {
    private View contentView;
    PageViewManager pageHelper;

    /**
     * Shown in onActivityCreated and dismissed by UserCenterHandler whenever any result arrives.
     */
    DialogHelper.LoadingDialog loadingDialog;

    /**
     * Receives profile results. It is created with the fragment, so it exists before any request
     * is made.
     */
    Handler handler = new UserCenterHandler(this);

    UserProfileRequest netRequest;

    /**
     * Set by UserCenterClickListener when settings open, and consumed once in onResume.
     */
    boolean pendingRefresh = false;

    private LoadingDialogFactory dialogHelper;

    private UserProfile userInfo;

    private ImageView avatarView;
    private TextView nameView;
    private TextView carView;
    private TextView questionView;
    private TextView answerView;
    private TextView favouriteView;
    private TextView messageView;

    private View.OnClickListener clickListener = new UserCenterClickListener(this);

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParamSigner.init();
        activity = getMyActivity();
        dialogHelper = LoadingDialogFactory.create(activity);
        netRequest = new UserProfileRequest(activity);
        // This registration is paired with unregister in onDestroy; onEventMainThread is the
        // subscriber method.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageHelper = PageViewManager.create(activity, inflater, container);
        contentView = inflater.inflate(R.layout.cm20_home_page, container, false);
        pageHelper.setContentView(contentView);
        return pageHelper.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageHelper.setTitle(R.string.cm10_user_center);

        contentView.findViewById(R.id.cm20_user_center_head_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_user_center_car_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_user_center_question_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_user_center_answer_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_user_center_favourite_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_user_center_message_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_user_center_youhui_view).setOnClickListener(clickListener);

        avatarView = (ImageView) contentView.findViewById(R.id.cm20_user_center_avatar);
        nameView = (TextView) contentView.findViewById(R.id.cm20_user_center_head_value);
        carView = (TextView) contentView.findViewById(R.id.cm20_user_center_car_value);
        questionView = (TextView) contentView.findViewById(R.id.cm20_user_center_question_value);
        answerView = (TextView) contentView.findViewById(R.id.cm20_user_center_answer_value);
        favouriteView = (TextView) contentView.findViewById(R.id.cm20_user_center_favourite_value);
        messageView = (TextView) contentView.findViewById(R.id.cm20_user_center_message_value);

        // The loading dialog is given a RefreshRunnable, which issues the profile fetch reported
        // to handler.
        loadingDialog = dialogHelper.show(new RefreshRunnable(this), activity.getResources().getString(R.string.cm12_mine_stop_get_userinfo));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared after the request is sent, so each return from settings triggers one
        // fetch.
        if (pendingRefresh) {
            netRequest.fetchProfile(handler, null);
            pendingRefresh = false;
        }
    }

    void showUserInfo(UserProfile uesrInfo) {
        // A null profile leaves the views as they were, and the content page is not shown.
        if (uesrInfo != null) {

            pageHelper.showContent();
            ArrayList<String> mycarlist = UserPrefs.getInstance().getCarInfo();

            // The vendor name comes from the second stored car entry only when the list has more
            // than two entries. Example: entries A, B, C give B; two or fewer entries give an
            // empty name.
            if (null != mycarlist && mycarlist.size() > 2) {
                // tempInfo is the same object, so this overwrites the profile's own vendor name.
                UserProfile tempInfo = uesrInfo;
                tempInfo.vendorName = UserPrefs.getInstance().getCarInfo().get(1);
            } else {
                uesrInfo.vendorName = "";
            }
            this.userInfo = uesrInfo;

            loadAvatar(uesrInfo.avatar, avatarView);
            nameView.setText(uesrInfo.username);
            carView.setText(uesrInfo.vendorName);
            messageView.setText(uesrInfo.messageNum);
        }
    }

    public void onEventMainThread(BaseEvent.ChangeCarEvent cce) {
        // EventBus delivers this on the main thread. carView must already be bound, which holds
        // after onActivityCreated.
        carView.setText(cce.getCarName());
    }

    private void loadAvatar(String url, ImageView imageView){
        if (!TextUtils.isEmpty(url)) {
            PadMessage message = new PadMessage();
            message.view = imageView;
            // The image view travels in the message, so onMessage knows where the bitmap goes. An
            // empty url leaves the avatar unchanged.
            activity.getNetSender().requestImage(UserCenterFragment.this, message, url.trim());
        }
    }

    @Override
    public void onMessage(PadMessage message) {
        PadMessage msg = ExpenseSource.getRequestMessage(message);
        NetResponse response = ExpenseSource.getResponse(message);

        // 3: the image data is ready
        if (response.resultCode == 3) {
            // Replies that arrive after the activity is gone are dropped; AvatarBitmapRunnable
            // repeats the check on the UI thread.
            if (!activity.isActivityGone()) {
                final Bitmap picBitmap = (Bitmap) response.payload;
                final ImageView imageView = (ImageView) msg.view;

                activity.runOnUiThread(new AvatarBitmapRunnable(this, picBitmap, imageView));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

}
