/*
 * Immutable result of one request. The constructor copies its status into four int fields, its
 * content into five Object fields and its key into two, so each alias always equals its source.
 */
package com.zalremex.net.request2;

/**
 * 请求结果. status 3 = 成功(content为JsonObject或Bitmap), 6 = 无网络, 其他为失败(content为错误文字).
 * type/resultCode/statusCode与status同值, result/data/payload/body与content同值, url与key同值.
 */
public class NetResponse {
	public final int status, type, resultCode, statusCode;
	public final Object content, result, data, payload, body;
	public final String key, url;
	public final RequestHandle task;

	public NetResponse(int status, Object content, String key, RequestHandle task) {
		this.status = type = resultCode = statusCode = status;
		this.content = result = data = payload = body = content;
		this.key = url = key;
		this.task = task;
	}
}
