package com.zalremex.util2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.zalremex.app.baseStruct.MyApplication;

import java.util.regex.Pattern;

/**
 * Screen helpers: the soft keyboard, marking a field the user must fix, the screen width, and
 * handing a phone number or the store page to other apps.
 */
public class ActivityUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * Focuses the field, puts the cursor at its end and opens the keyboard for it.
     */
    public static void showKeyboard(Activity activity, EditText edit) {
        showKeyboard(edit);
    }

    public static void showKeyboard(EditText edit) {
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void focusEdit(Activity activity, EditText edit) {
        showKeyboard(activity, edit);
    }

    public static void focusEdit(EditText edit) {
        showKeyboard(edit);
    }

    public static void focusEditText(Activity activity, EditText edit) {
        showKeyboard(activity, edit);
    }

    public static void focusView(Activity activity, EditText edit) {
        showKeyboard(activity, edit);
    }

    public static void showSoftInput(Activity activity, EditText edit) {
        showKeyboard(activity, edit);
    }

    /**
     * Closes the keyboard of the focused view, or of the window when nothing has focus.
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        hideSoftInput(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideInputMethod(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Shakes the view sideways to show that its value is missing or wrong.
     */
    public static void shake(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    public static void shakeView(View view) {
        shake(view);
    }

    public static void highlight(View view) {
        shake(view);
    }

    public static void highlightError(View view) {
        shake(view);
    }

    public static void highlightInvalid(View view) {
        shake(view);
    }

    public static void highlightView(View view) {
        shake(view);
    }

    public static void markInvalid(View view) {
        shake(view);
    }

    public static void showError(View view) {
        shake(view);
    }

    /**
     * Scrolls the nearest ScrollView so the view sits in its middle, then shakes the view.
     */
    public static void placeViewAtMiddle(View view) {
        int top = view.getTop();
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof ScrollView)) {
            top += ((View) parent).getTop();
            parent = parent.getParent();
        }
        if (parent instanceof ScrollView) {
            ScrollView scroll = (ScrollView) parent;
            scroll.smoothScrollTo(0, top + view.getHeight() / 2 - scroll.getHeight() / 2);
        }
        shake(view);
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the contacts app with a new contact holding the name and number. */
    public static void addContact(String name, String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        start(context, intent);
    }

    /** Opens the dialer with the number. */
    public static void callPhone(String phone) {
        start(MyApplication.getInstance(), new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void copyText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Opens this app's page in the installed app store. */
    public static void openAppMarket() {
        Context context = MyApplication.getInstance();
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void openCamera(Activity activity) {
        activity.startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    /**
     * The width of the display in pixels, or in dp when inPixels is false.
     */
    public static int getScreenWidth(Activity activity, boolean inPixels) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return inPixels ? metrics.widthPixels : (int) (metrics.widthPixels / metrics.density);
    }
}
