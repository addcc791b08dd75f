/*
 * Maps a profile response from a JsonObject into public string fields, one key per field, with no
 * defaults or type conversion. Null input yields null.
 */
package com.zalremex.basedata.usercenter;

import com.zalremex.util.json.JsonObject;

public class UserProfile {

	public String username;
	public String avatar;
	/**
	 * Counts such as questionNum and unreadMsgNum, and flags such as isCertified, stay as raw
	 * strings, so callers must parse them.
	 */
	public String questionNum;
	public String answerNum;
	public String interestNum;
	public String messageNum;
	public String location;
	public String isCertified;
	public String description;
	public String nickname;
	/**
	 * Kept as text, unlike AccountInfo, which turns can_change_username into a boolean.
	 */
	public String canChangeUsername;
	public String gender;
	public String experience;
	public String eventList;
	public String unreadMsgNum;
	public String vendorName;
	public String brandName;

	public static UserProfile fromMap(JsonObject data) {
		if (data == null) {
			return null;
		}
		// Nothing here checks has(), so each field holds whatever getString returns for its key,
		// including when the key is missing.
		UserProfile p = new UserProfile();
		
		p.username = data.getString("username");
		p.avatar = data.getString("avatar");
		p.questionNum = data.getString("question_num");
		p.answerNum = data.getString("answer_num");
		p.interestNum = data.getString("interest_num");
		p.messageNum = data.getString("message_num");
		p.location = data.getString("location");
		p.isCertified = data.getString("is_certified");
		p.description = data.getString("description");
		p.nickname = data.getString("nickname");
		p.canChangeUsername = data.getString("can_change_username");
		p.gender = data.getString("gender");
		p.experience = data.getString("experience");
		p.eventList = data.getString("event_list");
		p.unreadMsgNum = data.getString("unread_msg_num");
		p.vendorName = data.getString("vendor_name");
		p.brandName = data.getString("brand_name");
		return p;
	}
}
