/*
 * Parses an account record from a JsonObject map into public fields and fills defaults for an
 * empty birthday and gender. Null input yields null.
 */
package com.zalremex.basedata.usercenter;

import android.text.TextUtils;

import com.zalremex.util.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountInfo {
	public String userName;
	public String realName;
	public String nickname;
	public String mobile;
	public String birthday;
	public String gender;
	public String avatar;
	public String location;
	public String qq;
	public String email;
	public String brief;
	public String source;
	public boolean canChangeUsername;
	public String inviteFrom;

	/**
	 * Creates a new SimpleDateFormat on each call, so no formatter state is shared between
	 * callers. The date is rendered in the default time zone.
	 */
	private static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static AccountInfo fromMap(JsonObject data) {
		if (data == null) {
			return null;
		}
		AccountInfo account = new AccountInfo();
		account.birthday = data.getString("birthday");
		// An empty or missing birthday becomes today's date, so the field is never empty after
		// parsing.
		if (TextUtils.isEmpty(account.birthday)) {
			account.birthday = formatDate(new Date());
		}
		// The key is upper-case "QQ", unlike the other lower-case keys.
		account.qq = data.getString("QQ");
		account.brief = data.getString("brief");
		account.gender = data.getString("gender");
		// An empty gender falls back to "1".
		if (TextUtils.isEmpty(account.gender)) {
			account.gender = "1";
		}
		account.userName = data.getString("user_name");
		account.mobile = data.getString("mobile");
		account.realName = data.getString("real_name");
		account.avatar = data.getString("avatar");
		account.source = data.getString("source");
		// Only the value 1 sets this to true. 0 or any other number leaves it false.
		account.canChangeUsername = data.getLong("can_change_username") == 1;
		account.nickname = data.getString("nickname");
		account.inviteFrom = data.getString("invite_from");
		account.location = data.getString("location");
		account.email = data.getString("email");
		return account;
	}
}
