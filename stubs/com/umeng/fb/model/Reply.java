package com.umeng.fb.model;

/**
 * Stand-in for the Umeng feedback SDK's Reply: one message of a conversation, its text and who wrote it.
 */
public class Reply {
	public static final String TYPE_USER_REPLY = "user_reply";

	public final String content;
	public final String type;

	public Reply(String content, String type) {
		this.content = content;
		this.type = type;
	}
}
