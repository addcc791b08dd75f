/*
 * Captures the outcome a server reports for an action: a success flag and a message to show.
 */
package com.zalremex.basedata.data;

import com.zalremex.util.json.JsonObject;

/**
 * 服务器操作结果
 */
public class OperationResult {
    public boolean success;
    public String resultMessage;

    /**
     * 解析json
     */
    public static OperationResult parse(JsonObject jo) {
        if (jo == null) {
            return null;
        }

        final OperationResult i = new OperationResult();
        // Only a result of exactly 1 counts as success, so 0, 2 or -1 all give false.
        i.success = (jo.getLong("result") == 1);
        i.resultMessage = jo.getString("resultStr");
        return i;
    }
}
