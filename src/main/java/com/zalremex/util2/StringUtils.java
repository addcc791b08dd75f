package com.zalremex.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Patterns;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.core.storage.ChannelUtil;
import com.zalremex.net.auth.ParamSigner;

import java.util.List;

/**
 * Text checks, the date form the server takes, the app's identity from its package, and bitmap
 * helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isUrl(String str) {
        return !isEmpty(str) && Patterns.WEB_URL.matcher(str).matches();
    }

    /**
     * A form date (yyyy年MM月dd日 or yyyy-MM-dd) as the server's yyyy-MM-dd.
     */
    public static String formatDate(String date) {
        return DateUtils2.toDashDate(date);
    }

    public static String convertDate(String date) {
        return formatDate(date);
    }

    public static String formatForApi(String date) {
        return formatDate(date);
    }

    public static String normalizeDate(String date) {
        return formatDate(date);
    }

    public static String toDateParam(String date) {
        return formatDate(date);
    }

    public static String toDateTime(String date) {
        return formatDate(date);
    }

    /**
     * The application's meta-data "APP_ID" as text, or "0" when the manifest has none.
     */
    public static String getAppId() {
        String appId = ChannelUtil.getMetaData(MyApplication.getInstance(), "APP_ID");
        return appId == null ? "0" : appId;
    }

    public static String getAppCode() {
        return getAppId();
    }

    public static String getChannel() {
        return ChannelUtil.getChannel(MyApplication.getInstance());
    }

    /** The version code as text. */
    public static String getClientVersion() {
        return ParamSigner.getInstance().getAppVersion();
    }

    /**
     * The version name; its one caller asks for the full name.
     */
    public static String getVersionName(boolean full) {
        return ParamSigner.getVersionInfo().getVersionName();
    }

    /**
     * True unless this app's process is the one in the foreground.
     */
    public static boolean isAppBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A copy turned by degrees. Returns the same bitmap for a whole turn, and null when there is
     * no memory for the copy.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
