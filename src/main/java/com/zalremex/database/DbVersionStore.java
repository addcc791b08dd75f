package com.zalremex.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Version of the local data migrated from the old app's cafecar.db. 1000 means the migration is
 * done; 0 (the default) means it has not run.
 */
public class DbVersionStore {
    private SharedPreferences prefs;

    public DbVersionStore(Context context) {
        prefs = context.getSharedPreferences("DbVersionStore", Context.MODE_PRIVATE);
    }

    public int getVersion() {
        return prefs.getInt("version", 0);
    }

    public void setVersion(int version) {
        prefs.edit().putInt("version", version).commit();
    }

    public void update(int version) {
        setVersion(version);
    }
}
