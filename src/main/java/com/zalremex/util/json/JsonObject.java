/*
 * Wraps an org.json JSONObject with getters that fall back to null, 0 or a given default instead
 * of throwing, and setters that unwrap this package's wrapper types before storing. Nested objects
 * and arrays come back as new wrappers around the same org.json instances, so changes made through
 * them show in this object.
 */
package com.zalremex.util.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON对象, 包装org.json. 取值宽松: 数字可按字符串读, 数字字符串可按数字读, 缺少的键给null或0.
 */
public class JsonObject {
	final JSONObject json;

	public JsonObject() {
		this(new JSONObject());
	}

	JsonObject(JSONObject json) {
		this.json = json;
	}

	public boolean has(String key) {
		return json.has(key);
	}

	/** 缺少或为null时返回null, 数字返回其十进制文本 */
	public String getString(String key) {
		Object v = json.opt(key);
		return v == null || v == JSONObject.NULL ? null : v.toString();
	}

	public String getString(String key, String def) {
		String v = getString(key);
		return v == null ? def : v;
	}

	public String optString(String key, String def) {
		return getString(key, def);
	}

	public long getLong(String key) {
		// A missing or non-numeric value gives 0; optLong also converts a numeric string such as
		// "42".
		return json.optLong(key);
	}

	public int getInt(String key) {
		return json.optInt(key);
	}

	public double getNumber(String key) {
		// Defaults to 0 rather than NaN, so a missing key and a stored 0 read the same.
		return json.optDouble(key, 0);
	}

	public JsonObject getJsonObject(String key) {
		// A value of another type under the key, such as an array, also gives null.
		JSONObject o = json.optJSONObject(key);
		return o == null ? null : new JsonObject(o);
	}

	public JsonObject getObject(String key) {
		return getJsonObject(key);
	}

	public JsonArray getJsonArray(String key) {
		JSONArray a = json.optJSONArray(key);
		return a == null ? null : new JsonArray(a);
	}

	public JsonArray getArray(String key) {
		return getJsonArray(key);
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void putNumber(String key, Number value) {
		put(key, value);
	}

	public void putInt(String key, int value) {
		put(key, value);
	}

	/** value可以是JsonObject/JsonArray/字符串/数字; null删除该键 */
	public void put(String key, Object value) {
		try {
			// putOpt does nothing for a null value, so the remove below is what deletes an
			// existing key.
			json.putOpt(key, JsonArray.unwrap(value));
			if (value == null) {
				json.remove(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String toJsonString() {
		return json.toString();
	}

	public String getRawText() {
		return toJsonString();
	}

	@Override
	public String toString() {
		return toJsonString();
	}
}
