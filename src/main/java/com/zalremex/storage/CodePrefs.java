/*
 * Reads and writes app-wide flags and integer counters in a private SharedPreferences file,
 * fetched again from the application on each access; every write uses commit, which writes to
 * storage before returning.
 */
package com.zalremex.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalremex.app.baseStruct.MyApplication;

/**
 * App-wide flags (guide seen, invite code sent) in the private file "CodePrefs_cm".
 */
public class CodePrefs {
    private static final CodePrefs instance = new CodePrefs();

    public static CodePrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(
                CodePrefs.class.getSimpleName() + "_cm", Context.MODE_PRIVATE);
    }

    public boolean isCodeShown() {
        // False until setCodeShown has run once, and nothing here sets it back.
        return prefs().getBoolean("code_shown", false);
    }

    public void setCodeShown() {
        prefs().edit().putBoolean("code_shown", true).commit();
    }

    public int getInt(String key) {
        // A missing key reads as 0, so an absent counter and a stored 0 look the same.
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }
}
