package com.zalremex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/**
 * The old app's database, a file under youhaoapp/ on external storage, opened for the migration.
 * Not the ORMLite cache.DatabaseHelper of this app.
 */
public class DatabaseHelper {
    private static DatabaseHelper instance;
    private SQLiteDatabase database;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase open(String dbName) {
        if (database == null || !database.isOpen()) {
            File file = new File(Environment.getExternalStorageDirectory(), "youhaoapp/" + dbName);
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }
}
