/*
 * Lets instanceof tell string elements apart from numbers and booleans.
 */
package com.zalremex.util.json;

/** JSON数组里的字符串值 */
public class JsonString extends JsonValue {
	JsonString(String value) {
		super(value);
	}
}
