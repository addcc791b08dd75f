/*
 * Runs HTTP requests on a shared pool of four workers and hands each outcome to a
 * PadMessageCallback. Each request packs the callback, the caller's message and an optional target
 * size into one extra array, which RequestHandle passes back to onResult. There a null size means
 * the bytes are parsed as JSON, and a size means they are decoded as a Bitmap. Every outcome,
 * offline and bad data included, goes through deliver, which drops it once release() has run.
 */
package com.zalremex.net.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.core.NetConfig;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.net.request2.MultipartEntity;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.request2.RequestMessage;
import com.zalremex.net.request2.ResultListener;
import com.zalremex.net.request2.WorkerPool;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;

import java.util.ArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 通用的request_manager: 接口请求(应答解析为JsonObject)和图片加载(应答解码为Bitmap)在工作线程里执行,
 * 结果在工作线程里交给PadMessageCallback.onMessage. 回调收到的消息用getRequestMessage取回原请求,
 * 用getResponse取NetResponse. 相对地址前加NetConfig.baseUrl(). release()之后不再回调.
 */
public class ExpenseSource implements ResultListener {

	/**
	 * It is static, so all instances share the four workers.
	 */
	private static final WorkerPool pool = new WorkerPool(4);

	private final Context context;
	/**
	 * Handles are added in start and removed in onResult. The list is guarded by its own lock
	 * because onResult runs on worker threads.
	 */
	private final ArrayList<RequestHandle> running = new ArrayList<RequestHandle>();
	/**
	 * Marked volatile so that deliver, running on a worker thread, sees a release() made from
	 * another thread.
	 */
	private volatile boolean released;

	public ExpenseSource(Context context) {
		this.context = context;
	}

	public static PadMessage getRequestMessage(PadMessage delivered) {
		return (PadMessage) delivered.extra;
	}

	public static NetResponse getResponse(PadMessage delivered) {
		return (NetResponse) delivered.obj;
	}

	/** POST表单字节(ParamSigner.sign的结果), 应答解析为JsonObject */
	public RequestHandle send(String url, PadMessageCallback callback, byte[] body, PadMessage msg) {
		RequestMessage request = new RequestMessage();
		Object[] extra = { callback, msg, null };
		request.setBytesRequest(url = resolve(url), body, msg.what, extra);
		return start(request, url, extra);
	}

	public RequestHandle postForm(String url, PadMessageCallback callback, byte[] form, PadMessage msg) {
		return send(url, callback, form, msg);
	}

	public RequestHandle postMultipart(String url, PadMessageCallback callback, MultipartEntity entity, PadMessage msg) {
		RequestMessage request = new RequestMessage();
		Object[] extra = { callback, msg, null };
		request.setEntityRequest(url = resolve(url), entity, msg.what, extra);
		return start(request, url, extra);
	}

	/** GET图片, 应答解码为Bitmap */
	public RequestHandle requestImage(PadMessageCallback callback, PadMessage msg, String url) {
		return requestScaledImage(callback, msg, url, 0, 0);
	}

	/** 解码时按2的幂缩小, 但不小于width x height */
	public RequestHandle requestScaledImage(PadMessageCallback callback, PadMessage msg, String url, int width, int height) {
		RequestMessage request = new RequestMessage();
		// A width and height of 0, as requestImage passes, skip scaling, because decoding only
		// samples when both are positive.
		Object[] extra = { callback, msg, new int[] { width, height } };
		// A leading slash marks a local path. The file is decoded on the calling thread and the
		// result is delivered before null is returned, so the callback runs before this method
		// returns.
		if (url.startsWith("/")) { // 本地文件(如刚选的头像)直接解码
			Bitmap bitmap = decodeFile(url, width, height);
			deliver(bitmap != null ? new NetResponse(3, bitmap, url, null) : new NetResponse(7, "图片格式错误", url, null), extra);
			return null;
		}
		request.setRequest(url = resolve(url), msg.what, extra);
		return start(request, url, extra);
	}

	public RequestHandle loadImage(PadMessageCallback callback, PadMessage msg, String url) {
		return requestImage(callback, msg, url);
	}

	public boolean isReleased() {
		return released;
	}

	/** 取消所有未完成的请求, 此后不再回调 */
	public void release() {
		released = true;
		synchronized (running) {
			for (RequestHandle handle : running) {
				handle.cancel();
			}
			running.clear();
		}
	}

	public void onRequestFinished(RequestHandle task, BaseRequest request, PadMessage msg) {
		synchronized (running) {
			running.remove(task);
		}
	}

	private String resolve(String url) {
		// Anything starting with "http" (https too) is taken as absolute; any other url is
		// appended to NetConfig.baseUrl().
		return url.startsWith("http") ? url : NetConfig.baseUrl() + url;
	}

	private RequestHandle start(RequestMessage request, String url, Object[] extra) {
		RequestHandle handle = new RequestHandle(context, request, this);
		// When offline, the handle is returned but never queued or tracked, and status 6 is
		// delivered at once on the caller's thread.
		if (ParamSigner.getInstance().isOffline()) {
			deliver(new NetResponse(6, "网络不可用", url, handle), extra);
			return handle;
		}
		synchronized (running) {
			running.add(handle);
		}
		pool.addTask(handle);
		return handle;
	}

	@Override
	public void onResult(NetResponse response, RequestHandle handle, Object payload) {
		// The handle is untracked first, so release() no longer cancels a request that has already
		// answered.
		onRequestFinished(handle, null, null);
		Object[] extra = (Object[]) payload;
		// Only status 3 carries raw bytes; failures pass on with their text unchanged.
		if (response.status == 3) {
			byte[] bytes = (byte[]) response.content;
			Object content = extra[2] == null ? JsonParser.parse(new String(bytes, UTF_8))
					: decode(bytes, (int[]) extra[2]);
			// A parse that yields anything but a JsonObject, or a decode that yields no Bitmap,
			// turns the success into status 7.
			response = content instanceof JsonObject || content instanceof Bitmap
					? new NetResponse(3, content, response.key, handle)
					: new NetResponse(7, extra[2] == null ? "数据格式错误" : "图片格式错误", response.key, handle);
		}
		deliver(response, extra);
	}

	private void deliver(NetResponse response, Object[] extra) {
		if (released) {
			return;
		}
		// The callback gets a new message with the original's what, the NetResponse in obj and the
		// original message in extra, which is what getResponse and getRequestMessage read.
		PadMessage delivered = new PadMessage(((PadMessage) extra[1]).what);
		delivered.obj = response;
		delivered.extra = extra[1];
		((PadMessageCallback) extra[0]).onMessage(delivered);
	}

	private static Bitmap decode(byte[] bytes, int[] size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Example: a 1000x800 image for a 200x200 target tries sample 2 (500x400) and then 4
		// (250x200), and stops at 8 (125 < 200). It decodes at inSampleSize 4, never below the
		// target.
		if (size[0] > 0 && size[1] > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= size[0] && options.outHeight / (sample * 2) >= size[1]) {
				sample *= 2;
			}
			// Fresh options drop inJustDecodeBounds, which would otherwise return no pixels.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	private static Bitmap decodeFile(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeFile(path, options);
	}
}
