/*
 * Base for request classes that turns server replies into Android Handler messages. A subclass
 * posts a PadMessage whose what is a MSG_ code and whose extra holds a Callback, and the reply
 * comes back through onMessage. onMessage either reports a transport failure through sendCallback
 * or passes the JSON to handleResult. handleResult has ResponseChecker validate the header, may
 * cache the reply, and then lets the subclass's parseResult fill a Result that is sent with arg2
 * RESULT_OK. Failures reach the same handler with arg2 RESULT_FAIL or RESULT_FAIL_TOAST and the
 * error text in Result.data.
 */
package com.zalremex.net.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;
import com.zalremex.util2.Logger;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.net.request2.RequestHandle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网络处理基类
 */

public abstract class BaseRequest implements PadMessageCallback {
	public final String responseTag = "com.moduleLogin.Register.NetResponse";

	public final static int		CODE_100011			= 100011;
	public final static int		MSG_10				= 10;
	public final static int		MSG_101				= 101;
	/**
	 * Same value as MSG_101, so a switch over message codes cannot hold both as separate cases;
	 * the 108 and 109 aliases behave the same way.
	 */
	public final static int		MSG_101_ALIAS		= 101;
	public final static int		MSG_102				= 102;
	public final static int		MSG_103				= 103;
	public final static int		MSG_104				= 104;
	public final static int		MSG_108				= 108;
	public final static int		MSG_109				= 109;
	public final static int		MSG_105				= 105;
	public final static int		MSG_106				= 106;
	public final static int		MSG_107				= 107;
	public final static int		MSG_108_ALIAS		= 108;
	public final static int		MSG_109_ALIAS		= 109;

	public final static int		MSG_201				= 201;
	public final static int		MSG_202				= 202;
	public final static int		MSG_203				= 203;

	public final static int		MSG_204				= 204;
	public final static int		MSG_205				= 205;
	public final static int		MSG_206				= 206;
	public final static int		MSG_207				= 207;
	public final static int		MSG_208				= 208;
	public final static int		MSG_209				= 209;
	public final static int		MSG_210				= 210;
	public final static int		MSG_211				= 211;
	public final static int		MSG_212				= 212;
	public final static int		MSG_213				= 213;
	public final static int		MSG_214				= 214;
	public final static int		MSG_215				= 215;
	public final static int		MSG_216				= 216;

	public final static int		MSG_217				= 217;
	public final static int		MSG_218				= 218;
	public final static int		MSG_219				= 219;
	public final static int		MSG_220				= 220;

	public final static int		MSG_301				= 301;
	public final static int		MSG_302				= 302;
	/**批量同步车辆 */
	public final static int		MSG_SYNC_CARS		= 304;
	/**用户登录后获取用户车辆信息 */
	public final static int		MSG_FETCH_CARS		= 305;
	public final static int		MSG_306				= 306;
	/**删除车辆 */
	public final static int		MSG_DELETE_CAR		= 307;

	/**获取用户信息 */
	public final static int		MSG_GET_USER_INFO	= 401;
	/**设置用户信息 */
	public final static int		MSG_SET_USER_INFO	= 402;
	/**验证码登陆*/
	public final static int		MSG_CAPTCHA_LOGIN	= 403;

	/**设置页面退出登录*/
	public final static int		MSG_LOGOUT			= 404;
	/**个人中心主页面接口*/
	public final static int		MSG_PROFILE_HOME	= 405;
	/**个人中心设置界面*/
	public final static int		MSG_ACCOUNT_SETTINGS	= 406;
	/**修改头像*/
	public final static int		MSG_UPLOAD_AVATAR	= 407;
	/**完善个人信息接口*/
	public final static int		MSG_UPDATE_PROFILE	= 408;
	/**绑定邀请码*/
	public final static int		MSG_BIND_INVITE_CODE	= 409;
	/**添加车辆接口*/
	public final static int		MSG_ADD_CAR			= 410;

	public final static int		MSG_501				= 501;
	public final static int		MSG_502				= 502;
	public final static int		MSG_503				= 503;
	public final static int		MSG_504				= 504;
	public final static int		MSG_506				= 506;

	/**请求失败*/
	public final static int		RESULT_FAIL			= 999;

	/**请求成功*/
	public final static int		RESULT_OK			= 998;
	/**请求失败，需要提示*/
	public final static int		RESULT_FAIL_TOAST	= 997;

	/**
	 * Placed in Message.obj for every reply. data holds the parsed object on success or the error
	 * text on failure, and tag is the caller's tag handed back.
	 */
	public static class Result {
		public Object data;
		public Object tag;
	}
	
	/**
	 * Travels in PadMessage.extra from request to reply, so onMessage knows which Handler to
	 * notify and which tag to return.
	 */
	public static class Callback {
		public Handler handler;
		public Object tag;
		/**此次请求成功是否需要缓存返回的数据*/
		public boolean needsSession;
		/**needsSession为true时才有用，附加在缓存key上区分此次请求。*/
		public String message;
	}

	protected ActivityContext activity;
	protected ExpenseSource requestManager;

	/**
	 * With a null activity the current activity from MyApplication is used. If there is none, both
	 * requestManager and activity stay null.
	 */
	public BaseRequest(ActivityContext activity) {
		if (activity == null) {
			activity = (ActivityContext) MyApplication
					.getInstance().getCurrentActivity();
			if (activity == null) {
				return;
			}
		}
		requestManager = activity.getActivity().getRequestManager();
		this.activity = activity;
	}

	/**
	 * Leaves activity null, so no reply cache is written and callers that build multipart bodies
	 * from activity cannot use this instance.
	 */
	public BaseRequest(ExpenseSource requestManager) {
		this.requestManager = requestManager;
	}

	@Override
	public void onMessage(final PadMessage message) {
		// Splits the manager's message into the response (status, content, key, task) and the
		// original request message carrying what and the Callback.
		NetResponse responseData = ExpenseSource.getResponse(message);
		PadMessage pm = ExpenseSource.getRequestMessage(message);
		RequestHandle task = responseData.task;
		
		Message m = Message.obtain();
		m.what = pm.what;
		Callback callback = callbackOf(pm);
		Handler handler = callback.handler;
		Object tag = callback.tag;
		// Any status other than 3 goes to sendCallback with the content taken as the error text.
		if (responseData.status != 3) {
			sendCallback(responseData.status, (String) responseData.content, handler, tag, m);
			return;
		}
		
		JsonObject jsonObject = null;
		// Content that is not a JsonObject becomes null, and ResponseChecker reports null as empty
		// data.
		if (responseData.content != null && responseData.content instanceof JsonObject) {
			jsonObject = (JsonObject) responseData.content;
		}
		handleResult(jsonObject, pm,task, responseData.key);

	}

	/** The Callback that the request put into extra, requestCallback or callback of its message. */
	private static Callback callbackOf(PadMessage pm) {
		// extra is checked first, then requestCallback, then callback; every request in these
		// classes fills extra.
		return (Callback) (pm.extra != null ? pm.extra : pm.requestCallback != null ? pm.requestCallback : pm.callback);
	}

	protected void handleResult(final JsonObject jsonObject,
			final PadMessage pm,final RequestHandle task, String baseKey) {
		// 接收到data
		Message m = Message.obtain();
		m.what = pm.what;
		Callback callback = callbackOf(pm);
		Handler handler = callback.handler;
		Object tag = callback.tag;
		String sid = null;
		// When caching is requested, the whole reply, header included, is serialized before
		// validation.
		if(callback.needsSession && jsonObject != null){
			sid = jsonObject.toJsonString();
		}
		if(jsonObject != null){
			Logger.debug("wzg", "=="+pm.what);
		}
		
		//常规返回的错误处理
		String errorMessage = ResponseChecker.checkResponse(jsonObject,
				activity, pm, this, task, requestManager);
		// A non-null result is the error text, and it is sent with status 8, which sendCallback
		// maps to RESULT_FAIL.
		if (errorMessage != null) {
			// 错误处理
			sendCallback(8, errorMessage, handler, tag, m);
		} else {
			// Caching needs an activity for its data cache. The entry is paired with the hash code
			// of the base key plus Callback.message, so one key with messages "p1" and "p2" gives
			// two separate entries.
			if(callback.needsSession && activity != null){
				//缓存返回的数据，key区分不同请求
				if (!TextUtils.isEmpty(callback.message)) {
					baseKey += callback.message;
				}
				String message = baseKey;
				activity.getActivity().getDataCache().put(sid,message.hashCode()+"");
			}
			
			// Once the manager is released no success message is sent, although the cache entry
			// above is already written.
			if(requestManager.isReleased()){
				return;
			}
			Result data = new Result();
			data.tag = tag;
			m.obj = data;

			JsonObject dataContent = jsonObject.getJsonObject("data");
			if (dataContent != null) {
				//统一添加错误信息
				dataContent.putString("msg", jsonObject.getJsonObject("header").getString("msg"));
				parseResult(dataContent, data, pm.what);
				
			}if (handler != null) {
				m.arg2 = RESULT_OK;
				handler.sendMessage(m);
			}
		}
	}

	protected abstract void parseResult(JsonObject jsonObject,
			Result dataResult, int messageWhat);

	/** Delivers a cached reply like a fresh one; a cached data object without header counts as a 200. */
	protected void handleCached(JsonObject json, PadMessage pm, RequestHandle task, String url) {
		// A headerless object is wrapped as {header:{code:200},data:...}, so it passes
		// ResponseChecker like a fresh reply.
		if (json != null && !json.has("header")) {
			json = (JsonObject) JsonParser.parse("{\"header\":{\"code\":200},\"data\":" + json.toJsonString() + "}");
		}
		handleResult(json, pm, task, url);
	}

	protected void parseCached(JsonObject json, PadMessage pm, RequestHandle task, String url) {
		handleCached(json, pm, task, url);
	}

	public static class Paging {
		public static final int	PAGE_SIZE	= 20;
		public int					page		= 1;
	}

	protected void sendCallback(int what, String msg,
			Handler handler, Object tag, Message message) {
		// Only status 6 asks for a toast; every other status becomes a plain RESULT_FAIL.
		boolean toastMsg = false;
		switch (what) {
		case 6:
			toastMsg = true;
			break;


		default:
			break;
		}
		// Nothing is sent when there is no handler or after the manager is released.
		if ( handler != null && ! requestManager.isReleased() ) {
			message.arg2 = toastMsg?RESULT_FAIL_TOAST:RESULT_FAIL;
			Result data = new Result();
			data.tag = tag;
			data.data = msg;
			message.obj = data;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" after trimming spaces. Null or empty text, and text that does
	 * not match, give null.
	 */
	protected Date parseDate(String text){
		Date result = null;
		if(!TextUtils.isEmpty(text)){
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				result = format.parse(text.trim());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
