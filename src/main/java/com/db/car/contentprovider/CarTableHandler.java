/*
 * Routes the provider's per-table callbacks to the cars table: create and drop SQL come from
 * CarDataUtils, and insert, delete, query and update pass selection and arguments straight to
 * SQLiteDatabase without reading the Uri. Its class name is both the entry carProvider returns
 * from getTableNames and a path segment of CarContract.CONTENT_URI.
 */
package com.db.car.contentprovider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.db.base.TableHandler;
import com.db.car.contentprovider.CarDataUtils.CarContract;

public class CarTableHandler implements TableHandler {
	public final String name = "com.db.car.contentprovider.carRange";

	@Override
	public void prepareTable(SQLiteDatabase db, Uri uri) {
		db.execSQL(CarDataUtils.createTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVerion,
			int newVersion) {
		// Drops the table whatever oldVerion and newVersion are.
		db.execSQL(CarDataUtils.getUpgradeSql());
	}

	@Override
	public String getType() {
		return CarContract.CONTENT_TYPE;
	}

	@Override
	public long insert(SQLiteDatabase db, Uri uri,
			ContentValues values) {
			// SQLiteDatabase.insert returns the new row id, or -1 on error.
			return db.insert(CarDataUtils.TABLE_CARS, null,
					values);
	}

	@Override
	public int delete(SQLiteDatabase db, Uri uri,
			String selection, String[] selectionArgs) {
			return db.delete(CarDataUtils.TABLE_CARS,
					selection, selectionArgs);
	}

	@Override
	public Cursor query(SQLiteDatabase db, Uri uri,
			String[] projection, String selection,
			String[] selectionArgs, String orderBy) {
			// A null projection returns every column.
			return db.query(CarDataUtils.TABLE_CARS,
					projection, selection, selectionArgs,
					null, null, orderBy);
	}

	@Override
	public int update(SQLiteDatabase db, Uri uri,
			ContentValues values, String selection,
			String[] selectionArgs) {
			return db.update(CarDataUtils.TABLE_CARS, values, selection, selectionArgs);
	}
}
