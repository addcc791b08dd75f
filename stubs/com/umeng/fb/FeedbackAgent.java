package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.fb.model.Conversation;

/**
 * Stand-in for the Umeng feedback SDK's FeedbackAgent: opens the app's feedback screen
 * (com.umeng.fb.example.CMCustomActivity, named by class name) and hands out the one local Conversation.
 */
public class FeedbackAgent {

	private static final Conversation conversation = new Conversation();

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Intent intent = new Intent().setClassName(context, "com.umeng.fb.example.CMCustomActivity");
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public Conversation getDefaultConversation() {
		return conversation;
	}

	/** Takes the string the feedback screen passes (its password field); no server reads it. */
	public void setFbH(String value) {
	}
}
