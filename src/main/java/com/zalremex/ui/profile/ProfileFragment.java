/*
 * Hosts the user profile screen. onCreate builds the request objects and loading helper,
 * onCreateView inflates the layout into a page manager, and onActivityCreated wires the views and
 * starts the account fetch. Every request reports to the shared ProfileHandler, which dismisses
 * the loading dialogs and calls back into bindUserInfo or finishes the activity. Small helper
 * classes in this package keep a reference to the fragment and read and write its package-private
 * views, requests and task fields directly. Avatar images come back asynchronously through
 * onMessage and are set on the UI thread.
 */
package com.zalremex.ui.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.app.baseStruct.DialogHelper;
import com.zalremex.app.bitmap.PhotoUploadLogic;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.storage.CodePrefs;
import com.zalremex.base.util.LoadingHelper;
import com.zalremex.basedata.usercenter.AccountInfo;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.request.UserCarRequest;
import com.zalremex.net.request.UserProfileRequest;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.view.picker.CityPickerPopWindow;
import com.zalremex.view.picker.WheelPopupWindow;
import com.zalremex.youhao.R;

import java.util.Arrays;
import java.util.List;

public class ProfileFragment extends BaseFragment
        implements PadMessageCallback {

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    // Fields
    MyFragmentActivity activity;
    /**
     * Wraps the content with a title bar and swaps between the content and error states.
     */
    PageViewManager pageManager;
    /**
     * Null until the first successful account load; SaveClickListener reads brief from it.
     */
    AccountInfo userInfo;

    /**
     * Handles fetching the account and sending field updates, uploads and invite codes.
     */
    UserProfileRequest userInfoRequest;
    UserCarRequest loadUserInfoRequest;

    private PhotoUploadLogic avatarPicker;
    private ImageView avatarView;
    private String avatarUrl;
    /**
     * Runs a Runnable behind a loading dialog and returns that dialog.
     */
    LoadingHelper requestHelper;
    /**
     * The inflated profile layout; it sits inside pageManager's root, which is what onCreateView
     * returns.
     */
    private View rootView;

    // running request tasks
    DialogHelper.LoadingDialog userInfoTask;
    /**
     * ProfileHandler dismisses each of these dialogs on every message it handles.
     */
    DialogHelper.LoadingDialog sendCodeTask;
    DialogHelper.LoadingDialog avatarTask;
    /**
     * Once this is non-null, the next handled message clears the signer and opens the login
     * screen.
     */
    DialogHelper.LoadingDialog logoutTask;

    // view for info
    TextView userNameView;
    TextView nicknameView;
    TextView sexView;
    TextView birthdayView;
    TextView provinceView;
    TextView cityView;
    TextView qqView;
    TextView emailView;
    EditText infoEdit;
    /**
     * Filled only from the account data; it has no click handler here.
     */
    private TextView phoneView;

    // value for sex options
    private String[] sexOptions;

    private WheelPopupWindow<String> sexPicker;
    private PhotoUploadLogic.ImageCallback avatarPickListener;
    private View.OnClickListener clickListener = new UserCenterClickListener(this);

    private TextView.OnEditorActionListener editorActionListener = new InfoEditorActionListener(this);

    /**
     * Set only by the save button; a successful profile update then closes the activity.
     */
    boolean saveOnExit = false;

    /**
     * Every request started from this screen posts its reply here.
     */
    Handler handler = new ProfileHandler(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The returned instance is not kept; only the call itself happens here.
        ParamSigner.getInstance();
        // All later requests and views use this activity, so onCreate must run before the other
        // lifecycle steps.
        activity = getMyActivity();
        loadUserInfoRequest = new UserCarRequest(activity);
        userInfoRequest = new UserProfileRequest(activity);
        requestHelper = LoadingHelper.create(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without being attached, then handed to the page manager, whose
        // root becomes the fragment's view.
        pageManager = PageViewManager.create(activity, inflater, container);
        rootView = inflater.inflate(R.layout.cm20_user_message, container, false);
        pageManager.setContentView(rootView);

        return pageManager.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pageManager.setTitle(R.string.cm20_user_center_title);
        pageManager.showBackButton(activity);
        // The right-side text button runs the save logic for the description field.
        pageManager.setRightTextRes(R.string.cm10_save, new SaveClickListener(this));

        // This runs after onCreateView, so rootView is already inflated.
        avatarView = (ImageView) rootView.findViewById(R.id.cm12_user_center_avatar);
        userNameView = (TextView) rootView.findViewById(R.id.cm12_user_center_user_name);
        nicknameView = (TextView) rootView
                .findViewById(R.id.cm12_user_center_user_nickname);
        sexView = (TextView) rootView.findViewById(R.id.cm12_user_center_sex);
        birthdayView = (TextView) rootView.findViewById(R.id.cm12_user_center_user_birthday);
        provinceView = (TextView) rootView.findViewById(R.id.cm12_user_center_user_address_province);
        cityView = (TextView) rootView.findViewById(R.id.cm12_user_center_user_address_city);
        qqView = (TextView) rootView.findViewById(R.id.cm20_user_center_user_qq);
        phoneView = (TextView) rootView.findViewById(R.id.cm20_user_center_user_phone);
        emailView = (TextView) rootView.findViewById(R.id.cm20_user_center_user_email);

        infoEdit = (EditText) rootView.findViewById(R.id.cm20_user_center_info);
        infoEdit.setOnEditorActionListener(editorActionListener);


        rootView.findViewById(R.id.cm12_user_center_avatar_view).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm12_user_center_user_name_view).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm12_user_center_user_nickname_view).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm12_user_center_user_sex_view).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm12_user_center_user_birthday_view).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm12_user_center_user_address).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm20_user_center_user_qq_view).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm20_user_center_user_email_view).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm12_user_center_user_address).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm20_user_center_tuiguang_view).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm12_user_center_logout).setOnClickListener(clickListener);
        // A touch listener is set on the description field as well as its editor action listener.
        infoEdit.setOnTouchListener(new InfoTouchListener(this));

        // A code already marked as shown in preferences hides the share row from the start.
        if (CodePrefs.getInstance().isCodeShown()) {
            hideShareButton();
        }

        // Starts the account load under a loading dialog; ProfileHandler binds the result or shows
        // the error page.
        userInfoTask = requestHelper.runWithLoading(new RefreshRunnable(this), activity.getResources().getString(R.string.cm12_mine_stop_get_userinfo));
        // Resizes the window for the keyboard and keeps it hidden when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Fills every field from the account and switches the page to its content state. A null info
     * leaves the page as it was.
     */
    void bindUserInfo(AccountInfo info) {
        if (info != null) {
            pageManager.showContent();
            userInfo = info;
            loadAvatar(info.avatar);
            nicknameView.setText(info.userName);
            userNameView.setText(info.realName);
            sexView.setText(sexToDisplay(info.gender));
            phoneView.setText(info.mobile);
            birthdayView.setText(info.birthday);
            // The location text goes to the city label; the province label is not set here.
            cityView.setText(info.location);
            emailView.setText(info.email);
            qqView.setText(info.qq);
            infoEdit.setText(info.brief);
            // When the username cannot be changed, the arrow is made invisible but still takes up
            // its space.
            if (!info.canChangeUsername) {
                rootView.findViewById(R.id.cm12_user_center_user_nickname_right).setVisibility(View.INVISIBLE);
            }
        }

    }

    final void hideShareButton() {
        rootView.findViewById(R.id.cm20_user_center_tuiguang_view).setVisibility(View.GONE);
    }

    /**
     * Opens a one-field edit dialog prefilled with the view's current trimmed text, with the
     * cursor at the end. The confirm listener receives the target view and the key to update.
     */
    void showEditDialog(String dialogpro, final TextView view, final String key) {

        Dialog d;

        d = new Dialog(activity, R.style.AlertDialogStyle);

        View dialogView = inflateDialogView(activity);
        TextView textTitle = (TextView) dialogView.findViewById(R.id.cm12_edit_nickname_dialog_tv);
        textTitle.setText(dialogpro);
        EditText et = (EditText) dialogView.findViewById(R.id.cm12_edit_nickname_dialog_et);
        et.setText(view.getText().toString().trim());
        // Puts the cursor after the last character, for example at index 5 for a five-letter
        // value.
        et.setSelection(et.getText() != null ? et.getText().toString().length() : 0);

        dialogView.findViewById(R.id.cm12_edit_nickname_dialog).setOnClickListener(new InputConfirmClickListener(this, et, view, key, d));
        //设置光标
        d.setOnShowListener(new EditTextShowListener(this, et));

        d.setContentView(dialogView);//自定义布局应该在这里添加，要在dialog.show()的前面
        d.show();//一定要在setContentView之后调用，否则无效
    }


    /**
     * Same dialog layout, but not prefilled from any view. Its confirm button uses
     * ValidateInputClickListener and it has its own show listener.
     */
    void showNicknameDialog(String dialogpro) {

        Dialog d;

        d = new Dialog(activity, R.style.AlertDialogStyle);

        View dialogView = inflateDialogView(activity);
        TextView textTitle = (TextView) dialogView.findViewById(R.id.cm12_edit_nickname_dialog_tv);
        textTitle.setText(dialogpro);
        EditText et = (EditText) dialogView.findViewById(R.id.cm12_edit_nickname_dialog_et);
        et.setSelection(et.getText() != null ? et.getText().toString().length() : 0);

        dialogView.findViewById(R.id.cm12_edit_nickname_dialog).setOnClickListener(new ValidateInputClickListener(this, et, d));
        //设置光标
        d.setOnShowListener(new EditTextShowListenerCopy(this, et));

        d.setContentView(dialogView);//自定义布局应该在这里添加，要在dialog.show()的前面
        d.show();//一定要在setContentView之后调用，否则无效
    }

    /**
     * Sends the entered code under a loading dialog that ProfileHandler dismisses when the reply
     * arrives.
     */
    void sendVerifyCode(final String input) {
        sendCodeTask = requestHelper.runWithLoading(new SendCodeRunnable(this, input), getAppContext().getString(R.string.cm20_mine_send_code));
    }


    /**
     * Inflating with a null parent means the root's layout parameters from XML are not applied;
     * the Dialog supplies its own window.
     */
    private View inflateDialogView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.cm12_edit_nickname_dialog, null);
    }

    /**
     * Maps the stored gender code to a label: "1" and "2" give the two resource strings, after
     * trimming, so " 2 " also matches. Null or any other code shows an empty string.
     */
    private String sexToDisplay(String str) {
        return str == null ? ""
                : TextUtils.equals(str.trim(), "1") ?
                activity.getResources().getString(R.string.cm12_mine_sex_man) : TextUtils.equals(str.trim(), "2") ?
                activity.getResources().getString(R.string.cm12_mine_sex_woman) : "";

    }

    /**
     * Turns a displayed label back into a code: the two literal labels give "1" and "2". Null or
     * any other text gives "3".
     */
    String sexToCode(String str) {
        return str == null ? "3"
                : TextUtils.equals(str.trim(), "男") ? "1" : TextUtils.equals(str.trim(), "女") ? "2" : "3";
    }

    /**
     * Reloads the options from resources each time but creates the wheel only once and reuses it.
     */
    void showSexPicker(String sex) {
        sexOptions = activity.getResources().getStringArray(R.array.sex);
        if (null == sexPicker) {
            sexPicker = new WheelPopupWindow<String>(activity );
        }
        List<String> options = Arrays.asList(sexOptions);
        // indexOf returns -1 for a label not in the array, and the next line clamps that to 0. An
        // empty or null sex also starts at index 0.
        int defaultItem = !TextUtils.isEmpty(sex) ? options.indexOf(sex) : 0;
        defaultItem = (defaultItem < 0) ? 0 : defaultItem;
        sexPicker.setItems(sexOptions, defaultItem, new SexSelectListener(this));
        sexPicker.show();
    }

    /**
     * Opens the area picker at the given province, city and district; its choices come back
     * through AreaPickListener.
     */
    void showAreaPicker(String province, String city, String district) {
        CityPickerPopWindow.show(activity, new AreaPickListener(this), province, city, district);
    }


    /**
     * The loading dialog is kept in logoutTask; its presence makes the handler sign out and open
     * login on the next message.
     */
    final void logout() {
        logoutTask = requestHelper.runWithLoading(new LoadUserInfoRunnable(this), activity.getResources().getString(R.string.cm12_mine_stop_logout));
    }


    /**
     * Drops the previous picker's delegate registration before a new picker replaces it.
     */
    final void showAvatarPicker() {
        if (avatarPicker != null) {
            activity.unregisterDelegate(avatarPicker);
        }
        avatarPicker = new PhotoUploadLogic(activity, false);

        // Kept in a field so that the listener stays referenced while the chooser is open.
        avatarPickListener = new AvatarPickListener(this);

        avatarPicker.showPhotoChooser(true, avatarPickListener);
    }


    /**
     * Requests the image for the view and records the address; the bitmap itself arrives later in
     * onMessage.
     */
    void loadAvatar(String avatar) {
        displayAvatar(avatar, avatarView);
        avatarUrl = avatar;
    }

    private void displayAvatar(String avatar, ImageView view) {
        // An empty address is skipped, so the view keeps its current image.
        if (!TextUtils.isEmpty(avatar)) {
            avatar = avatar.trim();

            // The message carries the target view so that onMessage knows where to put the bitmap.
            PadMessage request = new PadMessage();
            request.view = view;
            activity.getRequestManager().requestImage(this, request, avatar);
        }
    }

    /**
     * Receives image responses from the request manager. Only responses with type 3 are handled:
     * their data is used as a Bitmap and the request's view as the target.
     */
    @Override
    public void onMessage(final PadMessage msg) {
        PadMessage m = ExpenseSource.getRequestMessage(msg);
        NetResponse res = ExpenseSource.getResponse(msg);
        if (res.type == 3) {
            // If the activity has gone by the time the response arrives, the response is dropped.
            if (activity.isActivityGone()) {
                return;
            }

            final Bitmap bitmap = (Bitmap) res.data;
            final ImageView v = (ImageView) m.view;
            // The view may only be touched on the UI thread, so the bitmap is set from a posted
            // runnable.
            activity.runOnUiThread(new SetBitmapRunnable(this, bitmap, v));
        }
    }

    public void onFinish() {
    }

}
