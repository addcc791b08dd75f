/*
 * Does the provider's table work for expenses by running each call directly on the given
 * SQLiteDatabase against the expenses table. The uri argument plays no part in any of the calls.
 * prepareTable creates the table from the contract's SQL, and onUpgrade only drops it.
 */
package com.zalremex.database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zalremex.database.cache.ExpenseContract.ExpenseUris;
import com.db.base.TableHandler;

public class ExpenseTableHandler implements TableHandler {

    public final String rangeName = "com.db.sublist.subjectListRange";

    @Override
    public void prepareTable(SQLiteDatabase db, Uri range) {
        final String createSql = ExpenseContract.buildCreateSql();
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        final String dropSql = ExpenseContract.buildDropSql();
        // The table is dropped and not recreated here, so it comes back only if prepareTable runs
        // again.
        db.execSQL(dropSql);
    }

    @Override
    public String getType() {
        return ExpenseUris.contentType;
    }

    @Override
    public long insert(SQLiteDatabase db, Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure; insertExpense later
        // reads that id back from the returned URI.
        return db.insert(ExpenseContract.tableName, null, values);
    }

    @Override
    public int delete(SQLiteDatabase db, Uri uri, String selection,
                      String[] selectionArgs) {
        return db.delete(ExpenseContract.tableName, selection, selectionArgs);
    }

    @Override
    public Cursor query(SQLiteDatabase db, Uri uri,
                        String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // A null projection returns every column, which queryAllExpenses relies on when it looks
        // up every column with getColumnIndexOrThrow.
        return db.query(ExpenseContract.tableName, projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(SQLiteDatabase db, Uri uri,
                      ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed; with the "_id=? or id=?" selection, that can be more
        // than one.
        return db.update(ExpenseContract.tableName, values, selection, selectionArgs);
    }

}
