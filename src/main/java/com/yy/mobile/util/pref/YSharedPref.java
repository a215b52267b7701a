/*
 * Typed get and put access over one SharedPreferences.
 */
package com.yy.mobile.util.pref;

import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences; each put is applied at once.
 */
public class YSharedPref {
    /**
     * Subclasses each wrap their own named preferences file.
     */
    protected final SharedPreferences mPref;

    public YSharedPref(SharedPreferences pref) {
        mPref = pref;
    }

    public int getInt(String key, int defaultValue) {
        return mPref.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a later get sees
        // the value straight away even before the write finishes.
        mPref.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return mPref.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }
}
