/*
 * Drives the profile settings screen that CommActivity.startMineSetting opens for a phone login,
 * and checks each change against the account the server returns from master/User_message. setUp
 * takes the intent startMineSetting asked for, builds CommActivity from it, and waits until the
 * phone label shows the logged-in number, so each test starts from a loaded profile. Edits go
 * through the shared edit dialog or the wheel popups. The click helper idles the main looper so
 * that dialogs and popups exist before the test reads them.
 */
package com.zalremex.ui.profile;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalremex.storage.CodePrefs;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.view.wheel.WheelView;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, invite code and logout, on the screen CommActivity.startMineSetting opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private static final String PHONE = "13900000042";
    private CommActivity activity;

    @Before
    public void setUp() {
        AppTesting.loginAs(PHONE);
        CommActivity.startMineSetting(RuntimeEnvironment.getApplication());
        Intent started = AppTesting.nextStarted();
        activity = Robolectric.buildActivity(CommActivity.class, started).setup().get();
        // Waiting on the phone label means the profile reply has been handled before any row is
        // clicked.
        AppTesting.waitUntil(() -> PHONE.equals(text(R.id.cm20_user_center_user_phone)));
    }

    @Test
    public void editsAreKeptByTheServer() {
        // Each row holds a view id name, the account field the server reports, and the value to
        // type; the id is resolved by name at runtime.
        String[][] rows = {{"cm12_user_center_user_name_view", "real_name", "张三"},
                {"cm12_user_center_user_nickname_view", "user_name", "老张"},
                {"cm20_user_center_user_qq_view", "QQ", "12345"},
                {"cm20_user_center_user_email_view", "email", "z@example.com"}};
        for (String[] row : rows) {
            click(activity.getResources().getIdentifier(row[0], "id", activity.getPackageName()));
            Dialog d = ShadowDialog.getLatestDialog();
            ((TextView) d.findViewById(R.id.cm12_edit_nickname_dialog_et)).setText(row[2]);
            d.findViewById(R.id.cm12_edit_nickname_dialog).performClick();
            // The wait is on the server's copy, not the screen, so each edit is saved before the
            // next row opens its dialog.
            AppTesting.waitUntil(() -> row[2].equals(account().get(row[1]).getAsString()));
        }

        // pick confirms the wheel's initial choice without scrolling; this test expects that
        // choice to be gender "1", shown as "男".
        pick(R.id.cm12_user_center_user_sex_view);
        AppTesting.waitUntil(() -> "1".equals(account().get("gender").getAsString()));
        pick(R.id.cm12_user_center_user_birthday_view);
        // The birthday is compared with whatever the label shows, because the picker's initial
        // date is not fixed by the test.
        AppTesting.waitUntil(() -> text(R.id.cm12_user_center_user_birthday).equals(account().get("birthday").getAsString()));
        pick(R.id.cm12_user_center_user_address);
        AppTesting.waitUntil(() -> "北京".equals(account().get("location").getAsString()));
        assertEquals("男", text(R.id.cm12_user_center_sex));

        click(R.id.cm12_user_center_avatar_view);
        // Item 1 of the avatar dialog starts a picker for a result; answering it with a file URI
        // leads to a crop request, and the crop reply carries a 360 by 360 bitmap under "data".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap cropped = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The success toast shows the upload reply was handled; only after it does the test check
        // that the avatar field ends in ".jpg".
        AppTesting.waitUntil(() -> activity.getString(R.string.cm20_toast_pic_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(account().get("avatar").getAsString().endsWith(".jpg"));
    }

    /** The area picker's province goes to the province label, and its city to the city label and the server. */
    @Test
    public void areaPickerShowsProvinceAndSavesCity() {
        click(R.id.cm12_user_center_user_address);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.sheng)).setCurrentItem(2);
        popup.findViewById(R.id.cm_wheel_complete).performClick();
        assertEquals("河北", text(R.id.cm12_user_center_user_address_province));
        String city = text(R.id.cm12_user_center_user_address_city);
        AppTesting.waitUntil(() -> city.equals(account().get("location").getAsString()));
    }

    @Test
    public void inviteCodeIsBoundAndItsRowHidden() {
        click(R.id.cm20_user_center_tuiguang_view);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.cm12_edit_nickname_dialog_et)).setText("FRIEND1");
        d.findViewById(R.id.cm12_edit_nickname_dialog).performClick();
        // isCodeShown becomes true once binding succeeds, and the invite row is hidden after that.
        AppTesting.waitUntil(CodePrefs.getInstance()::isCodeShown);
        assertEquals(View.GONE, activity.findViewById(R.id.cm20_user_center_tuiguang_view).getVisibility());
        assertEquals("FRIEND1", account().get("invite_from").getAsString());
    }

    @Test
    public void logoutClearsSessionAndReturnsToLogin() {
        // The session id is saved before logout because logout clears it to an empty string; the
        // old id is then sent again to read the header code the server returns for it.
        String sid = UserPrefs.getInstance().getSidmEditor();
        click(R.id.cm12_user_center_logout);
        AppTesting.waitUntil(activity::isFinishing);
        assertEquals("", UserPrefs.getInstance().getSidmEditor());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100011, AppTesting.call("master/User_message?sid=" + sid)
                .getAsJsonObject("header").get("code").getAsInt());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, so a dialog or popup it opens can be read
        // straight away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens a row's wheel picker and confirms what it shows. */
    private void pick(int row) {
        click(row);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Takes the application's latest popup, so the row must open its wheel as a PopupWindow.
        popup.getContentView().findViewById(R.id.cm_wheel_complete).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject account() {
        // Each call fetches a fresh copy with the current session id, so the waits always see the
        // server's latest state.
        return AppTesting.call("master/User_message?sid=" + UserPrefs.getInstance().getSidmEditor()).getAsJsonObject("data");
    }
}
