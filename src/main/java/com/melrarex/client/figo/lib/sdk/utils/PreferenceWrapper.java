/*
 * Wraps one named private SharedPreferences file, fetching it from the given Context on each call.
 * It offers typed reads with defaults, a key check, removal and typed saves. Every save and
 * removal uses apply, so the in-memory value changes at once and the disk write happens in the
 * background. The file name is fixed at construction, so a wrapper always serves the same file
 * whichever Context is passed.
 */
package com.melrarex.client.figo.lib.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceWrapper {

    private String name;

    public PreferenceWrapper(String name) {
        this.name = name;
    }

    private SharedPreferences getPreferences(Context context) {


        // MODE_PRIVATE limits the file to this app; within a process the platform returns the same
        // SharedPreferences object for the same name.
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);

        return sp;

    }

    public boolean containsKey(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        return getPreferences(context).getStringSet(key, defaultValue);
    }

    public void removeKey(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public void saveBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public void saveLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public void saveString(Context context, String key, String value) {

        getPreferences(context).edit().putString(key, value).apply();

    }

    public void saveStringSet(Context context, String key, Set<String> value) {
        // The key is removed in one edit and the new set is put in a second; since apply updates
        // memory at once, readers end up with the new set.
        getPreferences(context).edit().remove(key).apply();
        getPreferences(context).edit().putStringSet(key, value).apply();
    }
}
