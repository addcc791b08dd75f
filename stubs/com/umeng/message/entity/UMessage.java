package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng push SDK's UMessage: a pushed message's text and extra key/value pairs.
 */
public class UMessage {

	public String text;
	public Map<String, String> extra = new HashMap<String, String>();
}
