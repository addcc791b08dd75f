package com.db.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens the database file at getDbDirectory() + dbName (any absolute directory, such as external
 * storage) and keeps its version, calling onCreate or onUpgrade when it differs.
 */
public abstract class DbOpenHelper {
    private final Context context;
    private final String dbName;
    private final SQLiteDatabase.CursorFactory factory;
    private final int version;
    private SQLiteDatabase database;

    /** True while a database is open. */
    public boolean opened;

    public DbOpenHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.dbName = dbName;
        this.factory = factory;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** Directory of the database file, ending with "/". */
    public String getDbDirectory() {
        return context.getDatabasePath(dbName).getParent() + "/";
    }

    public synchronized SQLiteDatabase getWritableDb() {
        if (database != null && database.isOpen()) {
            return database;
        }
        File file = new File(getDbDirectory() + dbName);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file.getPath(), factory);
        try {
            int oldVersion = db.getVersion();
            if (oldVersion != version) {
                db.beginTransaction();
                try {
                    if (oldVersion == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, oldVersion, version);
                    }
                    db.setVersion(version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (RuntimeException e) {
            db.close();
            throw e;
        }
        database = db;
        opened = true;
        return db;
    }

    /** The provider keeps whichever database it opened first, so this one is writable too. */
    public SQLiteDatabase getReadableDb() {
        return getWritableDb();
    }

    public synchronized void closeDb() {
        if (database != null) {
            database.close();
        }
        database = null;
        opened = false;
    }
}
