package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng feedback SDK's Conversation, one per process in memory. There is no feedback
 * server: sync marks the user replies added since the last sync as sent and reports them, on the main
 * looper, then reports that no developer reply came.
 */
public class Conversation {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Reply> replies = new ArrayList<Reply>();
	private final List<Reply> pending = new ArrayList<Reply>();

	public void addUserReply(String content) {
		Reply reply = new Reply(content, Reply.TYPE_USER_REPLY);
		replies.add(reply);
		pending.add(reply);
	}

	/** @return every reply of the conversation, oldest first */
	public List<Reply> getReplyList() {
		return replies;
	}

	public void sync(final SyncListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<Reply> sent = new ArrayList<Reply>(pending);
				pending.clear();
				listener.onSendUserReply(sent);
				listener.onReceiveDevReply(new ArrayList<Reply>());
			}
		});
	}
}
