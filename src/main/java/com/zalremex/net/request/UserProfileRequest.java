/*
 * Sends personal-center requests and parses their replies. Each method posts a signed form or a
 * multipart body with a MSG_ code and the caller's handler and tag. parseResult maps the reply's
 * data object to a model chosen by that code. The class also holds public field-name strings such
 * as "real_name" and "email".
 */
package com.zalremex.net.request;

import android.os.Handler;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.usercenter.AccountInfo;
import com.zalremex.basedata.usercenter.UserProfile;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request2.MultipartEntity;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.url.MasterUrls;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 个人中心请求
 * 
 */
public class UserProfileRequest extends BaseRequest {

	/**
	 * The message code passed with each request picks the case in parseResult. The Callback in
	 * pm.extra carries the caller's handler and tag back through onMessage.
	 */
	public UserProfileRequest(ActivityContext activity) {
		super(activity);
	}

	public UserProfileRequest(ExpenseSource requestManager) {
		super(requestManager);
	}


	/** 用户主页面 */
	public RequestHandle fetchProfile(Handler handler, Object tag) {
		byte[] form = null;
		try {
			form = ParamSigner.buildForm(null,null).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		PadMessage pm = new PadMessage(MSG_PROFILE_HOME);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postForm(MasterUrls.getHomePageUrl(), this, form, pm);
	}

	/** 完善用户信息 */
	public RequestHandle updateProfile(Handler handler, Object tag, String key,
			String value) {
		byte[] form = null;
		try {
			// Sends exactly one field whose name the caller chooses, so each change is a separate
			// request.
			form = ParamSigner.buildForm(new String[] { key },
					new String[] { value }).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// parseResult has no case for MSG_UPDATE_PROFILE, so the handler gets RESULT_OK with a
		// null Result.data.
		PadMessage pm = new PadMessage(MSG_UPDATE_PROFILE);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postForm(MasterUrls.updateUserInfoUrl(), this, form, pm);
	}

	/** 用户设置页面 */
	public RequestHandle fetchAccount(Handler handler, Object tag) {
		byte[] form = null;
		try {
			form = ParamSigner.buildForm(null,null).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage pm = new PadMessage(MSG_ACCOUNT_SETTINGS);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postForm(MasterUrls.getUserMessageUrl(), this, form, pm);
	}

	/** 用户头像上传api */
	public RequestHandle uploadAvatar(String imgPath, Handler handler, Object tag) {
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		// The pairs left in the lists after buildDigest returns are sent first, then the digest,
		// then the image under "filedata".
		String sign = ParamSigner.buildDigest(keys, values);

		String encode = "UTF-8";
		// Needs activity, which an instance built from an ExpenseSource does not have.
		MultipartEntity multipartEntity = MultipartEntity.create(encode, activity.getActivity());
		for (int i = 0; i < keys.size(); i++) {
			multipartEntity.addPart(keys.get(i), values.get(i));
		}
		multipartEntity.addPart("digest", sign);

		multipartEntity.addFile("filedata", imgPath, "image/jpg", null);
		multipartEntity.finish();

		PadMessage pm = new PadMessage(MSG_UPLOAD_AVATAR);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postMultipart(MasterUrls.changeAvatarUrl(), this, multipartEntity,pm);
	}

	/** 绑定邀请码 */
	public RequestHandle bindInviteCode(Handler handler, Object tag,
			String inviteCode) {
		byte[] form = null;
		try {
			// The code is sent in the invite_code field.
			form = ParamSigner.buildForm(new String[] { "invite_code" },new String[] { inviteCode }).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage pm = new PadMessage(MSG_BIND_INVITE_CODE);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		pm.extra = callback;
		return requestManager.postForm(MasterUrls.inviteUrl(), this, form, pm);
	}

	@Override
	protected void parseResult(JsonObject data, Result result, int messageWhat) {
		// A code without a case leaves result.data null.
		switch (messageWhat) {

		case MSG_PROFILE_HOME:// 用户主页面
			result.data = UserProfile.fromMap(data);
			break;

		case MSG_ACCOUNT_SETTINGS:// 用户设置页面
			result.data = AccountInfo.fromMap(data);
			break;

		// No break here: avatar upload falls through to the invite-code case, so both read the
		// result number as an int.
		case MSG_UPLOAD_AVATAR:// 用户头像上传api

		case MSG_BIND_INVITE_CODE:// 绑定邀请码
			result.data = (int) data.getNumber("result");
			break;
		}
	}

	/** 真实姓名 */
	public static String	realName	= "real_name";
	/** 用户名 */
	public static String	username	= "username";
	/** 性别 */
	public static String	gender		= "gender";
	/** 生日 */
	public static String	birthday	= "birthday";
	/** QQ */
	public static String	qq			= "qq";
	/** 城市 */
	public static String	city		= "city";
	/** 电子邮箱 */
	public static String	email		= "email";
	/** 备注 */
	public static String	description	= "description";

}
