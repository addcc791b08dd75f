/*
 * Builds the account-related server requests: three data-list loads, an SMS code request, and
 * login or registration by email or by phone. Each public method signs its fields with ParamSigner
 * and encodes the signed query as UTF-8. It wraps the caller's Handler and tag in a Callback
 * inside a PadMessage carrying a request number, hands everything to the inherited requestManager
 * and returns its RequestHandle. parseResult turns a reply JSON object into a typed value chosen
 * by that same number, so every number used here needs a matching case there.
 */
package com.zalremex.net.request;

import android.os.Handler;
import android.text.TextUtils;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.basedata.data.AutoInsuranceFlowList;
import com.zalremex.basedata.data.InsurancePhoneList;
import com.zalremex.basedata.data.OperationResult;
import com.zalremex.basedata.data.RescueList;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.url.DataUrls;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;

import java.io.UnsupportedEncodingException;

public class AccountRequest extends BaseRequest {

	public AccountRequest(ActivityContext ac) {
		super(ac);
	}
	
	/**
	 * Sends a signed empty query to the rescue-data-list URL under number 101, so the reply is
	 * parsed as a RescueList. The Callback is marked as needing a session, as in the other two
	 * list requests. A cached reply for the same URL is handed to handleCached in addition to
	 * whatever the network reply delivers.
	 */
	public RequestHandle requestProfile(Handler handler, Object tag) {
		String url = null;
		String query = null;
		byte[] param = null;
		Callback callback;
		
		try {
			// Null keys and values produce a signed query with none of this method's own fields.
			// Every Java platform must support UTF-8, so the catch is not reached in practice and
			// param gets set.
			query = ParamSigner.sign(null, null);
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		PadMessage message = new PadMessage(101);
		
		callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		callback.needsSession = true;
		message.requestCallback = callback;
		
		// url is assigned inside the call so the cache lookup below uses exactly the address that
		// was requested. Sending first gives handleCached a real handle to pass along.
		RequestHandle handle = requestManager.send(url = DataUrls.getRescueDataListUrl(), this, param, message);	
		
		// Deliver a cached response right away, if there is one
		String cachedRes = AppHolder.getApp().getCache().getCachedResponse(url);
		if (!TextUtils.isEmpty(cachedRes)) {
			handleCached((JsonObject) JsonParser.parse(cachedRes), message, handle, url);
		}
		return handle;
	}
	
	/**
	 * Same flow as requestProfile, but under number 102 against the auto-insurance-flow URL,
	 * parsed as AutoInsuranceFlowList.
	 */
	public RequestHandle requestSettings(Handler handler, Object tag) {
		String url = null;
		String query = null;
		byte[] param = null;
		Callback callback;
		
		try {
			query = ParamSigner.sign(null, null);
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		PadMessage message = new PadMessage(102);
		
		callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		callback.needsSession = true;
		message.requestCallback = callback;
		
		RequestHandle handle = requestManager.send(url = DataUrls.getAutoInsuranceFlowListUrl(), this, param, message);	
		
		String cachedRes = AppHolder.getApp().getCache().getCachedResponse(url);
		if (!TextUtils.isEmpty(cachedRes)) {
			handleCached((JsonObject) JsonParser.parse(cachedRes), message, handle, url);
		}
		return handle;
	}
	
	/**
	 * Same flow under number 103 against the insurance-phone-list URL. This is the only reply in
	 * this class whose parseResult case also writes the raw JSON back to the cache.
	 */
	public RequestHandle requestHomeData(Handler handler, Object tag) {
		String url = null;
		String query = null;
		byte[] param = null;
		Callback callback;
		
		try {
			query = ParamSigner.sign(null, null);
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		PadMessage message = new PadMessage(103);
		
		callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		callback.needsSession = true;
		message.requestCallback = callback;
		
		RequestHandle handle = requestManager.send(url = DataUrls.getInsurancePhoneListUrl(), this, param, message);	
		
		String cachedRes = AppHolder.getApp().getCache().getCachedResponse(url);
		if (!TextUtils.isEmpty(cachedRes)) {
			handleCached((JsonObject) JsonParser.parse(cachedRes), message, handle, url);
		}
		return handle;
	}
	
	/**
	 * Signs phone as the only field and sends it under 106. There is no session flag and no cache
	 * read, and the reply becomes its resultStr string.
	 */
	public RequestHandle requestVerifyCode(String phone,Handler handler, Object tag) {
		byte[] param = null;
		
		try {
			String query = ParamSigner.sign(new String[]{"phone"}, new String[]{phone});
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage message = new PadMessage(106);
		
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		return requestManager.send(DataUrls.sendSmsUrl(), this, param, message);
	}
	
	/**
	 * Email login goes out under 104 and email registration under 105; both replies are parsed
	 * into an OperationResult. Neither sets the session flag.
	 */
	public RequestHandle loginByEmail(String account, String password,Handler handler, Object tag) {
		byte[] param = null;
		
		try {
			String query = ParamSigner.sign(new String[]{"email","password"}, new String[]{account,password});
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage message = new PadMessage(104);
		
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		return requestManager.send(DataUrls.backupUrl(), this, param, message);
	}
	
	/**
	 * Phone login under 108 and phone registration under 109 sign the same two fields, phone and
	 * vercode, and both reply as the plain resultStr string.
	 */
	public RequestHandle loginByPhone(String phone, String verifyCode,Handler handler, Object tag) {
		byte[] param = null;
		
		try {
			String query = ParamSigner.sign(new String[]{"phone","vercode"}, new String[]{phone,verifyCode});
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage message = new PadMessage(108);
		
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		return requestManager.send(DataUrls.phoneBackupUrl(), this, param, message);
	}
	
	public RequestHandle registerByPhone(String phone, String verifyCode,Handler handler, Object tag) {
		byte[] param = null;
		
		try {
			String query = ParamSigner.sign(new String[]{"phone","vercode"}, new String[]{phone,verifyCode});
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage message = new PadMessage(109);
		
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		return requestManager.send(DataUrls.phoneRecoverUrl(), this, param, message);
	}
	
	public RequestHandle registerByEmail(String email, String password,Handler handler, Object tag) {
		byte[] param = null;
		
		try {
			String query = ParamSigner.sign(new String[]{"email","password"}, new String[]{email,password});
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		PadMessage message = new PadMessage(105);
		
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		return requestManager.send(DataUrls.recoverUrl(), this, param, message);
	}

	/**
	 * These numbers are only meaningful within this class: VehicleRequest reuses 108 and 109 with
	 * different parsers. A number with no case leaves result.data as it was.
	 */
	@Override
	protected void parseResult(JsonObject jo, Result result, int index) {
		switch (index) {
		case 102:
			result.data = AutoInsuranceFlowList.parse(jo);
			break;
		case 106:
			result.data = jo.getString("resultStr"); 
			break;
		case 101:
			result.data = RescueList.parse(jo);
			break;
		case 104:
		case 105:
			result.data = OperationResult.parse(jo);
			break;
		case 103:
			// Saves the JSON text before parsing, keyed by the decimal string of the list URL's
			// hashCode rather than by the URL itself. For example, a hash of -12 gives the key
			// "-12".
			AppHolder.getApp().getCache().saveCache(jo.toJsonString(), "" + DataUrls.getInsurancePhoneListUrl().hashCode());
			result.data = InsurancePhoneList.parse(jo);
			break;
		case 108:
		case 109:
			result.data = jo.getString("resultStr"); 
			break;
		}
	}
}
