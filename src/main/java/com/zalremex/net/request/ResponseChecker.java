/*
 * Validates reply JSON for BaseRequest and holds a main-thread Handler that reports finished
 * requests back to the request manager. checkResponse returns null for a usable reply and an error
 * text otherwise, and it stores the header sid when a reply is accepted. ResponseHandler must be
 * given bind before any message arrives, or it ignores messages.
 */
package com.zalremex.net.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.app.baseActivity.MonitoredActivity;
import com.zalremex.util.json.JsonObject;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request2.RequestHandle;

public class ResponseChecker {
	public final String logTag = "com.fasthand.netRequstManager.checkResponseData";

	public final static String checkResponse(final JsonObject jsonObject,final ActivityContext activity, 
			final PadMessage msg, final BaseRequest request, final RequestHandle task, final ExpenseSource requestManager){
		String nullData = "接收到空数据";
		// A missing reply and a missing header both count as empty data.
		if (jsonObject == null) {
			return nullData;
		} else {
			JsonObject header = jsonObject.getJsonObject("header");
			if (header == null) {
				return nullData;
			}
			int code = (int) header.getNumber("code");
			String defaultError = "服务器没有返回message字段";
			String errorMessage = defaultError;
			if(header.has("message")){
				errorMessage = header.getString("message");
			}
			// When both fields are present, msg overrides message.
			if(header.has("msg")){
				errorMessage = header.getString("msg");
			}
			
			switch (code) {
			case 200:
				// Success needs code 200, an activity and a data object. With a null activity a
				// 200 reply falls through, and its header message is returned as an error.
				if(activity != null){
					saveSid(header,activity);
					JsonObject data = jsonObject.getJsonObject("data");
					return data == null ? nullData : null;
				}
				break;
			default:
				
				break;
			}
			// An empty message still yields a non-null error, so callers never read a failure as
			// success.
			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage =nullData;
			}
			return errorMessage;
		}
	}

	public static ResponseHandler createHandler(MonitoredActivity activity){
		return new ResponseHandler(Looper.getMainLooper(), activity);
	}
	static class ResponseHandler extends Handler {
		private PadMessage request;
		private BaseRequest target;
		private RequestHandle task;
		private ExpenseSource manager;
		
		private MonitoredActivity activity;
	
		public ResponseHandler(Looper mainLooper, MonitoredActivity activity) {
			super(mainLooper);
			this.activity = activity;
		}
		public void bind(PadMessage request, BaseRequest target, RequestHandle task, ExpenseSource manager) {
			this.request = request;
			this.target = target;
			this.task = task;
			this.manager = manager;
		}
		
		@Override
		public void handleMessage(Message requestResultMsg) {
			// Until bind supplies a manager, every message is dropped.
			if(manager == null){
				return;
			}
			super.handleMessage(requestResultMsg);
			
			// Only RESULT_OK notifies the manager; failures are ignored here.
			switch (requestResultMsg.arg2) {
			case BaseRequest.RESULT_OK:
				//本地成功
				manager.onRequestFinished(task, target, request);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Stores the header's sid in the ParamSigner singleton on each accepted reply.
	 */
	private static void saveSid(JsonObject header, ActivityContext activity) {
		String sid = header.getString("sid");
		ParamSigner.getInstance().setSid(sid);
	}
}
