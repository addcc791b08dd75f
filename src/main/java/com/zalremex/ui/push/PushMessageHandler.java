package com.zalremex.ui.push;

import android.app.PendingIntent;
import android.content.Context;

import com.umeng.message.MessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * Called by the push SDK for each message it delivers; PushRouter gives the message's notification
 * its click intent (or, in the foreground, announces the message to the main screen).
 */
public class PushMessageHandler implements MessageHandler {

    @Override
    public PendingIntent getClickIntent(Context context, PendingIntent clickIntent, UMessage msg) {
        return PushRouter.getInstance().buildPendingIntent(context, clickIntent, msg);
    }
}
