/*
 * Runs one request on a worker. execute() picks the sender call by the message kind and turns the
 * reply into a NetResponse: 4 for no reply or an error, 5 for a non-200 status, 3 for the body
 * bytes. It passes that, with the message's extra, to the listener unless the request was
 * cancelled.
 */
package com.zalremex.net.request2;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 一次http请求: 在WorkerPool里执行RequestMessage, 读取应答内容后交给ResultListener.
 * 成功时NetResponse的status为3, content为应答的字节.
 */
public class RequestHandle extends Task {

	private final Context context;
	private final RequestMessage message;
	private final ResultListener listener;
	private HttpRequestSender sender;
	/**
	 * Set by onFinish and by onCancel, and volatile for reads from other threads.
	 */
	private volatile boolean finished;

	public RequestHandle(Context context, RequestMessage message, ResultListener listener) {
		this.context = context;
		this.message = message;
		this.listener = listener;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void cancel() {
		super.cancel();
		// sender is copied to a local because execute sets it on the worker thread. A cancel
		// before execute finds no sender, and execute's isCancelled checks then stop delivery.
		HttpRequestSender s = sender;
		if (s != null) {
			s.cancel();
			s.abort();
		}
	}

	@Override
	public void execute() {
		sender = HttpRequestSender.create(context);
		HttpResponse response;
		switch (message.kind) {
		case RequestMessage.TYPE_BYTES:
			response = sender.post(message.url, (byte[]) message.payload);
			break;
		case RequestMessage.TYPE_RAW:
			response = sender.postLongTimeout(message.url, (byte[]) message.payload);
			break;
		case RequestMessage.TYPE_ENTITY:
			response = sender.postMultipart(message.url, (MultipartEntity) message.payload);
			break;
		default:
			response = sender.get(message.url);
			break;
		}
		// A cancel during the send drops the result before it is built.
		if (isCancelled()) {
			return;
		}
		NetResponse result;
		try {
			if (response == null) {
				result = new NetResponse(4, "网络连接失败", message.url, this);
			} else if (response.getStatusLine().getStatusCode() != 200) {
				result = new NetResponse(5, "服务器错误 " + response.getStatusLine().getStatusCode(), message.url, this);
			} else {
				// A 200 reply without an entity counts as a success with zero bytes.
				result = new NetResponse(3, response.getEntity() == null ? new byte[0]
						: EntityUtils.toByteArray(response.getEntity()), message.url, this);
			}
		} catch (Exception e) {
			result = new NetResponse(4, "网络连接失败", message.url, this);
		} finally {
			sender.abort();
		}
		// Checked again because a cancel may land while the body is being read.
		if (!isCancelled()) {
			listener.onResult(result, this, message.extra);
		}
	}

	@Override
	public void onFinish() {
		finished = true;
	}

	@Override
	public void onCancel() {
		finished = true;
	}
}
