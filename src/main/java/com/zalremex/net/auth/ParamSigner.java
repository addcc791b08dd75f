/*
 * Builds the query or form string for API calls and keeps the login session. sign() writes the
 * caller's pairs, then fixed common pairs from CarPrefs and LoginPrefs, then sid when a session
 * exists, then digest, with URL-encoded values. The digest is taken before the common pairs are
 * added, so it covers the caller's pairs alone. App version data is read once from the
 * PackageManager and cached.
 */
package com.zalremex.net.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.prefs.CarPrefs;
import com.zalremex.prefs.LoginPrefs;
import com.zalremex.storage.UserPrefs;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 请求参数签名与会话: 表单 = 指定参数 + 公共参数(同ApiClient) + 登录后的sid + digest.
 * digest为各指定参数"k=v"以&连接后的MD5, 服务器不校验它.
 * 会话(sid, uid)存在UserPrefs里, 登录时由LoginResult写入.
 */
public class ParamSigner {

	private static final ParamSigner instance = new ParamSigner();
	/**
	 * Filled on first use. If the package lookup throws, the half-filled object (null name, code
	 * 0) is still cached and is never retried.
	 */
	private static VersionInfo versionInfo;

	public static ParamSigner getInstance() {
		return instance;
	}

	public static void init() {
		getVersionInfo();
	}

	public static synchronized VersionInfo getVersionInfo() {
		if (versionInfo == null) {
			versionInfo = new VersionInfo();
			try {
				Context context = MyApplication.getInstance();
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionInfo.versionName = info.versionName;
				versionInfo.versionCode = info.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return versionInfo;
	}

	/**
	 * names and values are parallel: value i belongs to name i. Example: sign({"carId"}, {"5"})
	 * gives carId=5, then the common pairs, then sid if logged in, and last digest set to the MD5
	 * hex of "carId=5".
	 */
	public static String sign(String[] names, String[] values) {
		ArrayList<String> keys = new ArrayList<String>(), vals = new ArrayList<String>();
		if (names != null) {
			keys.addAll(Arrays.asList(names));
			vals.addAll(Arrays.asList(values));
		}
		String digest = buildDigest(keys, vals);
		Context context = MyApplication.getInstance();
		CarPrefs carPrefs = new CarPrefs(context);
		LoginPrefs loginPrefs = new LoginPrefs(context);
		String[] common = { "channelNum", carPrefs.getChannel(), "clientVersion", carPrefs.getClientVersion(),
				"source", "40002", "platform", "16", "apiVersion", "1.0", "deviceToken", loginPrefs.getLoginInfoData(),
				"longitude", loginPrefs.getLongitude(), "latitude", loginPrefs.getAttitude(),
				"t", "" + System.currentTimeMillis() };
		// common alternates key and value, hence the step of 2.
		for (int i = 0; i < common.length; i += 2) {
			keys.add(common[i]);
			vals.add(common[i + 1]);
		}
		// sid is sent only when both sid and uid are stored, so a half session goes out without
		// it.
		if (instance.isLoggedIn()) {
			keys.add("sid");
			vals.add(UserPrefs.getInstance().getSidmEditor());
		}
		keys.add("digest");
		vals.add(digest);
		return join(keys, vals, true);
	}

	public static String buildForm(String[] names, String[] values) {
		return sign(names, values);
	}

	public static String buildDigest(ArrayList<String> keys, ArrayList<String> values) {
		try {
			// The digest joins the pairs without URL encoding. Each byte prints as two lowercase
			// hex digits, and any failure gives an empty digest.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(join(keys, values, false).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : md5) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private static String join(ArrayList<String> keys, ArrayList<String> values, boolean encode) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			// A null value is written as an empty one, giving "k="; only values are encoded, and
			// keys go as they are.
			String v = values.get(i) == null ? "" : values.get(i);
			try {
				sb.append(i > 0 ? "&" : "").append(keys.get(i)).append('=').append(encode ? URLEncoder.encode(v, "UTF-8") : v);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/** 应答头里的sid; 为空时保留原会话 */
	public void setSid(String sid) {
		if (!TextUtils.isEmpty(sid)) {
			UserPrefs.getInstance().setSidmEditor(sid);
		}
	}

	public boolean isLoggedIn() {
		UserPrefs prefs = UserPrefs.getInstance();
		return !TextUtils.isEmpty(prefs.getSidmEditor()) && !TextUtils.isEmpty(prefs.getUid());
	}

	public boolean isSessionExpired() {
		return !isLoggedIn();
	}

	/** 退出登录 */
	public void clear() {
		UserPrefs.getInstance().setSidmEditor("");
		UserPrefs.getInstance().setUid("");
	}

	public String getVersionName() {
		return getVersionInfo().getVersionName();
	}

	public String getAppVersion() {
		return "" + getVersionInfo().versionCode;
	}

	/** 没有已连接的网络 */
	public boolean isOffline() {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a ConnectivityManager, or without an active connected network, the device counts
		// as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}

	public static class VersionInfo {
		String versionName;
		int versionCode;

		public String getVersionName() {
			return versionName;
		}
	}
}
