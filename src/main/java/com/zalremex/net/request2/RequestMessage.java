/*
 * Holds one request's description: a kind tag, target URL, payload, caller-supplied extra and what
 * code. Each set method overwrites all of these, except that setRequest leaves any earlier payload
 * in place.
 */
package com.zalremex.net.request2;

public class RequestMessage {

	
	/**
	 * Kind tags chosen by the set methods: PLAIN has no payload, BYTES and RAW carry a byte array,
	 * and ENTITY carries a MultipartEntity.
	 */
	static final int TYPE_PLAIN =1;
	static final int TYPE_BYTES = 2;
	static final int TYPE_ENTITY = 3;
	static final int TYPE_RAW = 4;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	
	int kind;
	String url;
	Object payload;

	Object extra;
	int what;

	public void setRequest(String url, int what, Object extra) {
		this.kind = TYPE_PLAIN;
		this.url = url;
		setWhat(what, extra);
	}

	public void setBytesRequest(String url, byte[] data, int what, Object extra) {
		this.kind = TYPE_BYTES;
		this.url = url;
		payload = data;
		setWhat(what, extra);
	}

	public void setRawBytesRequest(String url, byte[] data, int what, Object extra) {
		this.kind = TYPE_RAW;
		this.url = url;
		payload = data;
		setWhat(what, extra);
	}

	public void setEntityRequest(String url, MultipartEntity entity, int what, Object extra) {
		this.kind = TYPE_ENTITY;
		this.url = url;
		payload = entity;
		setWhat(what, extra);
	}

	public void setExtra(Object extra ){
		this.extra = extra;
	}
	
	private void setWhat(int what, Object extra) {
		this.what = what;
		this.extra = extra;
	}

}
