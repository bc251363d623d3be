/*
 * Reads and writes typed values by key in one private SharedPreferences file. It looks the file up
 * through AppContextHolder on every call instead of holding it.
 */
package com.mivivio.coocoosp;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivivio.AppContextHolder;

/** The mod's own settings file ("mivivio_sp"), read and written by key. */
public class SpWrapper {
    public static final String FILE_NAME = "mivivio_sp";

    /**
     * The file is fetched anew on each call, so AppContextHolder must already hold a context
     * before the first read or write.
     */
    protected SharedPreferences sp() {
        return AppContextHolder.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
