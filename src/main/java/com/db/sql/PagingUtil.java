/*
 * Normalizes 1-based page numbers and page sizes, using page 1 and 20 rows as defaults, and turns
 * them into a row offset.
 */
package com.db.sql;

public class PagingUtil {
    private static final int defaultPageSize = 20;
    private static final int defaultPage = 1;

    public static int normalizePage(int page) {
        return (page <= 0) ? defaultPage : page;
    }

    public static int normalizePageSize(int pageSize) {
        return (pageSize <= 0) ? defaultPageSize : pageSize;
    }

    /**
     * Returns -1 once the offset reaches count, e.g. size 20, page 3 and count 40 give offset 40,
     * so -1; page 2 gives 20.
     */
    public static int computeOffset(int pageSize, int page, int count) {
        pageSize = normalizePageSize(pageSize);
        page = normalizePage(page);
        int offset = pageSize * (page - 1);
        return (offset >= count) ? -1 : offset;
    }
}
