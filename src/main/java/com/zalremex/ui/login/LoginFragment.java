/*
 * Drives login by phone number and verification code. requestCode validates the phone, starts a
 * one-second countdown on a Timer thread and asks the server for a code. doLogin validates both
 * fields, stores the phone in UserPrefs and sends the verification request. Server replies to both
 * requests arrive through loginHandler, a LoginResultHandler, while countdown ticks reach the
 * button through codeHandler, a LoginCodeHandler, so the Timer thread never touches views itself.
 */
package com.zalremex.ui.login;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.util2.Logger;
import com.zalremex.util2.StringUtils;
import com.zalremex.net.request.AccountRequest;
import com.zalremex.net.request.PushApi;
import com.zalremex.net.request.UserCarRequest;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.youhao.R;
import com.umeng.message.UmengRegistrar;

import java.util.Timer;
import java.util.TimerTask;

public class LoginFragment extends BaseFragment {

    /**
     * Set in onCreate; package-private because the handler and listener classes use it for toasts,
     * analytics and navigation.
     */
    MyFragmentActivity activity;
    /**
     * Taken from the fragment arguments and defaulting to true when absent; LoginResultHandler
     * reads it to decide whether to open the main screen after login.
     */
    boolean clearTaskOnLogin;

    private View rootView;
    private EditText phoneInput;
    private EditText codeInput;
    TextView codeButton;
    private View phoneLayout;
    private View codeLayout;

    private UserCarRequest userLoginApi;
    private AccountRequest codeApi;

    /**
     * Latest login request, kept so cancelLogin can abort it while it is unfinished; null until
     * the first valid login attempt.
     */
    private RequestHandle loginRequest;

    private Handler loginHandler = new LoginResultHandler(this);

    /**
     * These what codes must match the literal cases 1 and 2 that LoginCodeHandler switches on.
     */
    private static final int MSG_COUNTDOWN = 1;
    private static final int MSG_CODE_READY = 2;

    private Handler codeHandler = new LoginCodeHandler(this);

    /**
     * Each code request creates a new Timer for its CountdownTask, which cancels that Timer when done.
     */
    private Timer countdownTimer;

    private View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * Passes the clear-task choice through the fragment arguments, so the value survives the
     * framework recreating the fragment.
     */
    public static LoginFragment newInstance(boolean clearTask) {
        LoginFragment f = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClearTask", clearTask);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both request objects need the activity, so they are built here rather than at field
        // initialisation.
        activity = getMyActivity();
        userLoginApi = new UserCarRequest(activity);
        codeApi = new AccountRequest(activity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            clearTaskOnLogin = bundle.getBoolean("isClearTask", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cm12_login, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound only after onCreateView has stored rootView.
        bindViews(rootView);
        final String phone = UserPrefs.getInstance().getUserPhone();
        if (TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }
    }

    private void bindViews(View rootView) {
        phoneInput = (EditText) rootView.findViewById(R.id.cm10_login_phone);
        codeInput = (EditText) rootView.findViewById(R.id.cm10_login_code);
        codeButton = (Button) rootView.findViewById(R.id.cm10_login_code_button);

        phoneLayout = rootView.findViewById(R.id.cm10_login_phone_view);
        codeLayout = rootView.findViewById(R.id.cm10_login_code_view);

        codeButton.setOnClickListener(clickListener);

        rootView.findViewById(R.id.cm10_login_button).setOnClickListener(clickListener);
        String lastAvaliablePhoneNumber = UserPrefs.getInstance().getUserPhone();

        // Prefills the phone last saved by doLogin and puts the cursor after its last digit.
        if (!StringUtils.isEmpty(lastAvaliablePhoneNumber)) {
            phoneInput.setText(lastAvaliablePhoneNumber);
            phoneInput.setSelection(lastAvaliablePhoneNumber.length());
        }
    }

    private void resetPending() {
    }

    /**
     * Called when a captcha login fails; it does nothing if no request was sent yet or the request
     * has already finished.
     */
    final void cancelLogin() {
        if (loginRequest != null && !loginRequest.isFinished()) {
            loginRequest.cancel();
        }
    }

    /**
     * Checks the phone first and then the code, so only the first invalid field's layout shakes.
     * Each failed check also shows its own toast. The phone is saved before the request is sent,
     * so it is kept even when the login then fails.
     */
    final void doLogin() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();

        if (!isPhoneValid(phone)) {
            ActivityUtil.shake(phoneLayout);
        } else if (!isCodeValid(code)) {
            ActivityUtil.shake(codeLayout);
        } else {
            resetPending();
            UserPrefs.getInstance().setUserPhone(phone);
            loginRequest = userLoginApi.verifyPhoneCaptcha(phone, code, loginHandler, null);
        }
    }

    /**
     * Every valid call builds a new Timer and countdown. The button is disabled once the first
     * tick, scheduled with no delay, reaches the UI thread. The server's reply goes to
     * loginHandler.
     */
    final void requestCode() {
        final String phone = phoneInput.getText().toString();
        if (!isPhoneValid(phone)) {
            ActivityUtil.shake(phoneLayout);

        } else {
            // Must be assigned before the task is constructed, because CountdownTask copies
            // countdownTimer when it is built and cancels that copy later.
            countdownTimer = new Timer();
            // The first tick runs at once and then one runs every 1000 ms.
            countdownTimer.schedule(new CountdownTask(), 0, 1000);
            ActivityUtil.hideKeyboard(activity);
            codeApi.requestVerifyCode(phone, loginHandler, null);
        }
    }

    /**
     * Fails on empty text or when ActivityUtil.isValidPhone rejects it, and in that case it also
     * shows the phone error toast.
     */
    private boolean isPhoneValid(String phone) {
        boolean result = true;
        if (TextUtils.isEmpty(phone) || !ActivityUtil.isValidPhone(phone)) {
            result = false;
            activity.showToast(R.string.cm10_phone_error);
        }
        return result;
    }

    /**
     * Accepts any code of at least 3 characters: "12" fails and shows the code error toast, while
     * "123" passes.
     */
    private boolean isCodeValid(String code) {
        boolean result = true;
        if (TextUtils.isEmpty(code) || code.length() < 3) {
            result = false;
            activity.showToast(R.string.cm10_code_error);
        }
        return result;
    }

    @Override
    public void releaseResources() {
    }

    /**
     * Shows 60 down to 0, which is 61 ticks. At -1 it restores the button and cancels itself and
     * its Timer, about 61 s after start.
     */
    private class CountdownTask extends TimerTask {

        /**
         * The counter belongs to each task, so every new request restarts at 60.
         */
        private int secondsLeft = 60;

        /**
         * Captured at construction, so the task cancels the Timer that runs it even if a later
         * request replaces countdownTimer.
         */
        private final Timer timer = countdownTimer;

        @Override
        public void run() {

            // Both calls are needed: cancel stops this task from being scheduled again, and
            // timer.cancel ends the Timer's background thread.
            if (secondsLeft < 0) {
                showResendEnabled();
                cancel();
                timer.cancel();

            } else {
                showCountdown(secondsLeft);
                secondsLeft--;
            }
        }

    }

    /**
     * Runs on the Timer thread; the label is resolved from resources here and handed to
     * codeHandler in msg.obj.
     */
    private void showResendEnabled() {
        Message msg = new Message();
        msg.what = MSG_CODE_READY;
        msg.obj = activity.getResources().getString(R.string.cm10_verification_code);
        codeHandler.sendMessage(msg);
    }

    /**
     * For example, secondsLeft 42 becomes the text "42s".
     */
    private void showCountdown(int secondsLeft) {
        Message msg = new Message();
        msg.what = MSG_COUNTDOWN;
        msg.obj = secondsLeft + "s";
        codeHandler.sendMessage(msg);
    }

    /**
     * Called after a successful login. It uploads the push registration id only when one exists,
     * and passes no handler for the reply.
     */
    final void sendPushToken() {
        Logger.debug("TAG", "==========sendPushToken==============");
        final String token = UmengRegistrar.getRegistrationId(activity);
        if (!TextUtils.isEmpty(token)) {
            Logger.debug("TAG", "==========sendPushToken==============" + token);
            new PushApi(activity).uploadPushToken(token, null, null);
        }
    }
}
