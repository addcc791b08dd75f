/*
 * getValue gives the held object's text; JsonArray.unwrap returns the object itself.
 */
package com.zalremex.util.json;

/** JSON数组里的单个值(数字, 布尔) */
public class JsonValue {
	final Object value;

	JsonValue(Object value) {
		this.value = value;
	}

	public String getValue() {
		return String.valueOf(value);
	}

	@Override
	public String toString() {
		return getValue();
	}
}
