/*
 * Runs a phone-based backup or recover screen, with the mode fixed by the boolean argument from
 * newInstance. The user enters a phone number and asks for a verification code through
 * SendCodeClickListener, which starts a CountdownTask on the shared Timer; its ticks reach the
 * code button through uiHandler and CountdownHandler. The main button goes through
 * ModeToggleClickListener to startTask, which validates input and sends the account request, and
 * replies arrive in BackupResultHandler. In backup mode a CircleProgress animation runs alongside,
 * and ProgressListener holds it past 70 until the reply sets finished, then reports errorMessage
 * when it ends.
 */
package com.zalremex.ui.backup;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.net.request.AccountRequest;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.view.CircleProgress;
import com.zalremex.youhao.R;

import java.util.Timer;
import java.util.TimerTask;

public class BackupRecoverFragment extends BaseFragment {
    /**
     * Message codes for uiHandler; CountdownHandler matches them by the literal values 1 and 2.
     */
    private static final int MSG_COUNTDOWN = 1;
    private static final int MSG_RESET_CODE = 2;
    CircleProgress progress;
    boolean isBackup;
    /**
     * Set false when a request is sent and true when BackupResultHandler receives any reply;
     * ProgressListener reads it to pause or to report.
     */
    boolean finished;
    /**
     * Text shown when the backup animation ends; it is cleared by each validation and each reply
     * before being set.
     */
    String errorMessage;
    LoadingDialog backupManager;
    private TextView percentText;
    private RequestHandle request;
    private PageViewManager dialogView;
    /**
     * Receives replies both for the code request and for the backup or recover request.
     */
    Handler resultHandler = new BackupResultHandler(this);
    AccountRequest netClient;
    private Handler uiHandler = new CountdownHandler(this);
    /**
     * One Timer per fragment; each code request schedules a new CountdownTask on it, and onDestroy
     * cancels it.
     */
    Timer timer;
    TextView codeButtonText;
    View codeButton;

    public static BackupRecoverFragment newInstance(boolean backup) {
        BackupRecoverFragment fragment = new BackupRecoverFragment();
        Bundle args = new Bundle();
        args.putBoolean("isBackup", backup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netClient = new AccountRequest(activity);
        backupManager = LoadingDialog.create(activity);
        Bundle args = getArguments();
        timer = new Timer();
        // Without arguments isBackup stays false, so the screen acts as recover.
        if (args != null) {
            isBackup = args.getBoolean("isBackup");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = PageViewManager.create(activity, inflater, container);
        dialogView.setContentLayout(R.layout.cm10_backup_recover_layout);
        return dialogView.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialogView.showBackButton(activity);
        dialogView.setTitle(isBackup ? R.string.cm10_backup_title : R.string.cm10_recover_title);
        initViews(dialogView.getCurrentContent());
    }

    private void initViews(View view) {
        progress = (CircleProgress) view.findViewById(R.id.cm10_circle_progress);
        percentText = (TextView) view.findViewById(R.id.cm10_backup_percent);
        // Runs before the listeners are bound, so the percent group already carries a Boolean tag
        // for ModeToggleClickListener.
        updateButtons(false);
        EditText phoneText = (EditText) view.findViewById(R.id.cm10_input_phone);
        // Pre-fills the last phone that passed validateInput, which stores it.
        String phone = UserPrefs.getInstance().getBackPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone);
        }
        view.findViewById(R.id.cm12_recover_help).setOnClickListener(new RecoverHelpClickListener(this));
        codeButtonText = (TextView) view.findViewById(R.id.cm12_backup_code_button_text);
        codeButton = view.findViewById(R.id.cm12_backup_code_button);
        codeButton.setOnClickListener(new SendCodeClickListener(this, phoneText));
    }

    private void updateButtons(boolean start) {
        // Picks one of four labels: the backup or recover text, as its start or cancel form
        // depending on whether a task is running.
        int title = isBackup ? (start ? R.string.cm10_backup_cancel : R.string.cm10_backup_button) : (start ? R.string.cm10_recover_cancel : R.string.cm10_recover_button);
        View group = dialogView.getCurrentContent();
        group.findViewById(R.id.cm10_circle_progress_group).setVisibility(start && isBackup ? View.VISIBLE : View.GONE);
        ((TextView) group.findViewById(R.id.cm10_backup_button)).setText(title);
        group = group.findViewById(R.id.cm10_backup_percent_group);
        // The tag records the running state; ModeToggleClickListener reads it and asks for the
        // opposite state.
        group.setTag(start);
        group.setOnClickListener(new ModeToggleClickListener(this));
    }

    void startTask(boolean start) {
        // Any pending request is cancelled first so only the newest request stays live.
        if (request != null) {
            request.cancel();
            request = null;
        }
        backupManager.dismiss();
        if (start) {
            // validateInput also sends the request; on failure it returns before updateButtons, so
            // the screen stays idle.
            if (!validateInput()) {
                return;
            }
            if (!isBackup) {
                backupManager.show(null, getResources().getString(R.string.cm10_recover_ing));
            } else {
                // The animation starts before any reply; ProgressListener pauses it above 70 until
                // finished is set.
                progress.start(4);
                showPercent(0);
                progress.set_CartoomListener(new ProgressListener(this));
            }
        } else if (isBackup) {
            progress.stop();
        }
        updateButtons(start);
    }

    void showPercent(int percent) {
        String msg = String.format(getResources().getString(R.string.cm10_backup_percent), percent);
        percentText.setText(msg);
    }

    /**
     * Checks the phone, then the code, with a shake and toast on the first bad field; when both
     * pass it sends the request and returns true.
     */
    private boolean validateInput() {
        errorMessage = null;
        ActivityUtil.hideKeyboard(activity);
        View group = dialogView.getCurrentContent();
        String phone = ((EditText) group.findViewById(R.id.cm10_input_phone)).getText().toString();
        if (TextUtils.isEmpty(phone) || !ActivityUtil.isPhoneNumber(phone)) {
            ActivityUtil.shake(group.findViewById(R.id.cm10_input_email_group));
            activity.showToast(R.string.cm12_phone_error);
            return false;
        } else {
            UserPrefs.getInstance().setBackPhone(phone);
        }

        String code = ((EditText) group.findViewById(R.id.cm10_input_password)).getText().toString();
        // The code needs at least four characters, e.g. "123" fails and shakes the code field.
        if (!TextUtils.isEmpty(code) && code.length() >= 4) {
            if (isBackup) {
                // Backup calls loginByPhone and recover calls registerByPhone; both reply to
                // resultHandler.
                request = netClient.loginByPhone(phone, code, resultHandler, null);
            } else {
                request = netClient.registerByPhone(phone, code, resultHandler, null);
            }
            finished = false;
            return true;
        } else {
            ActivityUtil.shake(group.findViewById(R.id.cm10_input_password_group));
            activity.showToast(R.string.cm12_verification_code_error);
            return false;
        }
    }

    @Override
    public void release() {
        // Does work only while a request is pending, stopping the progress along with it.
        if (request != null) {
            request.cancel();
            request = null;
            progress.stop();
        }
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        // Drops ticks already queued so none reach the views after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Used in recover mode; the flag reaches startTask only when the positive button is pressed.
     */
    final void showConfirmDialog(boolean b) {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(R.string.cm12_waring);
        ad.setNegativeButton(R.string.cm12_cancel, new CancelDialogListener(this));
        ad.setPositiveButton(R.string.cm12_recorver, new ConfirmDialogListener(this, b));
        ad.setMessage(R.string.cm12_warring_message);
        ad.create().show();
    }

    /**
     * Posts through uiHandler because CountdownTask calls it on the Timer thread, where views must
     * not be touched.
     */
    final void resetCode() {
        Message msg = new Message();
        msg.what = MSG_RESET_CODE;
        msg.obj = activity.getResources().getString(R.string.cm12_get_verification_code);
        uiHandler.sendMessage(msg);
    }

    private void showCountdown(int seconds) {
        Message msg = new Message();
        msg.what = MSG_COUNTDOWN;
        msg.obj = seconds + "s";
        uiHandler.sendMessage(msg);
    }

    /**
     * Runs once a second on the Timer thread: it posts 60s down to 0s, 61 ticks, then on the next
     * run posts the reset label and cancels itself.
     */
    class CountdownTask extends TimerTask {
        private int seconds = 60;

        @Override
        public void run() {
            if (seconds < 0) {
                resetCode();
                cancel();
            } else {
                showCountdown(seconds);
                seconds--;
            }
        }
    }
}
