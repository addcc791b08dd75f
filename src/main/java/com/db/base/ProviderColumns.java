package com.db.base;

import android.provider.BaseColumns;

public interface ProviderColumns extends BaseColumns {
    /**
     * The unique ID for a row
     * <P>Type: INTEGER (long)</P>
     */
    public final static String idColumn = "_id";

    /**
     * The count of rows in a directory
     */
    public final static String countColumn = "_count";
}
