/*
 * Keeps a cache IP address and a user-agent string in private shared preferences; setters write
 * synchronously through commit, and getters return null when nothing is stored.
 */
package com.zalremex.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values live in the private file "CachePrefs_com.zalremex.gui", so renaming the class loses stored
 * values.
 */
public class CachePrefs {
    private SharedPreferences prefs;

    public CachePrefs(Context context){
        prefs = context.getSharedPreferences(CachePrefs.class.getSimpleName()+"_com.zalremex.gui",Context.MODE_PRIVATE);
    }
    public void setCacheIpAddress(String ip){
        prefs.edit().putString("cacheIpAddress",ip).commit();
    }

    public String getCacheIpAddress(){
        return prefs.getString("cacheIpAddress",null);
    }

    /**
     * Wipes every key in this file, so both values go at once.
     */
    public void clear() {
        prefs.edit().clear().commit();
    }


    /**
     * The key must keep this exact spelling, or stored agents are no longer found.
     */
    public void setUserAgent(String agent) {
        prefs.edit().putString("setUserAgantString", agent).commit();
    }

    public String getUserAgent() {
        return prefs.getString("setUserAgantString", null);
    }
}
