/*
 * Wraps an org.json JSONArray. wrap turns raw element values into this package's wrapper types and
 * unwrap turns wrappers back; JsonObject and JsonParser use the same pair.
 */
package com.zalremex.util.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON数组. get(i)给出JsonObject, JsonArray, 字符串项给JsonString, 其他值给JsonValue.
 */
public class JsonArray {
	final JSONArray json;

	public JsonArray() {
		this(new JSONArray());
	}

	JsonArray(JSONArray json) {
		this.json = json;
	}

	public int size() {
		return json.length();
	}

	public int length() {
		return size();
	}

	public Object get(int index) {
		return wrap(json.opt(index));
	}

	public String getString(int index) {
		Object v = json.opt(index);
		// An out-of-range index and a JSON null both give null; numbers and booleans give their
		// text.
		return v == null || v == JSONObject.NULL ? null : v.toString();
	}

	public void add(Object value) {
		json.put(unwrap(value));
	}

	public String toJsonString() {
		return json.toString();
	}

	@Override
	public String toString() {
		return toJsonString();
	}

	static Object wrap(Object v) {
		if (v instanceof JSONObject) {
			return new JsonObject((JSONObject) v);
		}
		if (v instanceof JSONArray) {
			return new JsonArray((JSONArray) v);
		}
		if (v instanceof String) {
			return new JsonString((String) v);
		}
		// Anything that is not an object, array or string, such as a number or boolean, becomes a
		// JsonValue.
		return v == null || v == JSONObject.NULL ? null : new JsonValue(v);
	}

	static Object unwrap(Object v) {
		if (v instanceof JsonObject) {
			return ((JsonObject) v).json;
		}
		if (v instanceof JsonArray) {
			return ((JsonArray) v).json;
		}
		if (v instanceof JsonValue) {
			// JsonString extends JsonValue, so string elements are also unwrapped here, back to
			// their String.
			return ((JsonValue) v).value;
		}
		return v;
	}
}
