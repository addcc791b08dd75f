package com.db.base;

public interface UriScheme {
    public final static String scheme = "content://";
}
