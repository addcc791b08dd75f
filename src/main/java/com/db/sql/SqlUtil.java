package com.db.sql;

public class SqlUtil {
    /**
     * 删除表的SQL语句
     *
     * @param name 要删除的表的名字
     */
    public static String dropTableSql(String name) {
        return "DROP TABLE IF EXISTS " + name;
    }
}
