package com.umeng.message;

import android.app.PendingIntent;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's PushAgent, one per process. There is no push server: the calls
 * do nothing, and a message arrives only when a caller delivers one (deliver), as the service would.
 */
public class PushAgent {

	private static PushAgent instance;

	private Context context;
	private MessageHandler messageHandler;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void setMessageHandler(MessageHandler handler) {
		messageHandler = handler;
	}

	/**
	 * The push service's part: hands the message to the registered handler.
	 *
	 * @return the click intent the handler gives the message's notification; null without a handler
	 */
	public PendingIntent deliver(UMessage msg) {
		return messageHandler == null ? null : messageHandler.getClickIntent(context, null, msg);
	}

	public void enable() {
	}

	public void onAppStart() {
	}

	public void setDebugMode(boolean debugMode) {
	}
}
