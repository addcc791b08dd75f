/*
 * Parses a login response into its result code, user id, session id and message. As a side effect,
 * it saves the session id and user id into UserPrefs.
 */
package com.zalremex.basedata.usercenter;

import com.zalremex.storage.UserPrefs;
import com.zalremex.util.json.JsonObject;

public class LoginResult {

	/**
	 * Values that the result field is compared against.
	 */
	public static final int STATE_FAILURE = 0;
	public static final int STATE_SUCCESS = 1;

	/** 0失败 1 成功 **/
	public long result;
	public String userId;
	// sessionId 用户凭证 记录在本地使用
	public String sessionId;
	// 提示信息
	public String message;

	public static LoginResult parse(JsonObject data) {
		if (data == null) {
			return null;
		}
		LoginResult loginResult = new LoginResult();
		loginResult.result = data.getLong("result");
		loginResult.userId = data.getString("uid");
		loginResult.sessionId = data.getString("sid");
		loginResult.message = data.getString("msg");
		
		// These are stored whatever result holds, so a response with result 0 also replaces the
		// saved session id and uid.
		UserPrefs.getInstance().setSidmEditor(loginResult.sessionId);
		UserPrefs.getInstance().setUid(loginResult.userId);
		
		return loginResult;
	}
}
