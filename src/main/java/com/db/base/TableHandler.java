package com.db.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 数据表处理接口；
 */

public interface TableHandler {
    /**
     * 查询表
     *
     * @param db            数据库
     * @param uri           uri地址
     * @param projection    查询的字段名称
     * @param selection     查询的where条件
     * @param selectionArgs ？号对应的值
     * @param sortOrder     对结果进行排序
     * @return 游标类型
     */
    Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    /**
     * Uri对应的类型
     *
     * @return type
     */
    String getType();

    /**
     * upgrade tables
     *
     * @param db         database
     * @param oldVersion old version
     * @param newVersion new version
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * prepared db
     *
     * @param db  database
     * @param uri uri
     */
    void prepareTable(SQLiteDatabase db, Uri uri);

    /**
     * update db
     *
     * @param db            database
     * @param uri           uri
     * @param values        values
     * @param selection     selection
     * @param selectionArgs selectionArgs
     * @return count
     */
    int update(SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs);

    /**
     * delete db
     *
     * @param db            database
     * @param uri           uri
     * @param selection     selection
     * @param selectionArgs selectionArgs
     * @return count
     */
    int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs);

    /**
     * insert db
     *
     * @param db     database
     * @param uri    uri
     * @param values values
     * @return id
     */
    long insert(SQLiteDatabase db, Uri uri, ContentValues values);
}
