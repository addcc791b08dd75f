/*
 * Reads one JSON value from the start of the text; a bare string, number or boolean gives null,
 * the same as a parse error.
 */
package com.zalremex.util.json;

import org.json.JSONTokener;

public class JsonParser {
	/** 返回JsonObject或JsonArray; 空文本或不是JSON时返回null */
	public static Object parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			Object v = JsonArray.wrap(new JSONTokener(text).nextValue());
			return v instanceof JsonObject || v instanceof JsonArray ? v : null;
		} catch (Exception e) {
			return null;
		}
	}
}
