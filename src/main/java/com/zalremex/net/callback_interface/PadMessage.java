/*
 * A plain holder of public fields for a request and its callback; only what, arg1, arg2 and obj
 * are written to a Parcel.
 */
package com.zalremex.net.callback_interface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求消息: what为请求码, extra (或requestCallback, callback) 带BaseRequest.Callback; 其余字段由发请求的一方自用, 随回调原样带回.
 */
public class PadMessage implements Parcelable {
	public static final Parcelable.Creator CREATOR = new PadMessageCreator();

	public int what;
	public int arg1;
	public int arg2;
	public Object obj;
	public Object extra;
	public Object requestCallback;
	public Object callback;
	public Object target;
	public Object view;
	public Object tag;
	public Object payload;

	public PadMessage() {
	}

	public PadMessage(int what) {
		this.what = what;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// Any reader must take the values in this order; the other Object fields are not
		// parcelled.
		p.writeInt(what);
		p.writeInt(arg1);
		p.writeInt(arg2);
		p.writeValue(obj);
	}
}
