package com.zalremex.util.json;

/** 请求/实体参数用的JSON对象 */
public class JsonParams extends JsonObject {
}
