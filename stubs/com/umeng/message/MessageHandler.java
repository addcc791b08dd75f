package com.umeng.message;

import android.app.PendingIntent;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's message handler: called for each message the push service
 * delivers, it gives the message's notification its click intent.
 */
public interface MessageHandler {

	/** @return the click intent of the message's notification, given the service's own (null here) */
	PendingIntent getClickIntent(Context context, PendingIntent clickIntent, UMessage msg);
}
