/*
 * Callback through which a PadMessage is handed to a listener.
 */
package com.zalremex.net.callback_interface;

/**
 * 接收PadMessage消息的回调接口。
 */
public interface PadMessageCallback {
	public abstract void onMessage(PadMessage msg);
}
