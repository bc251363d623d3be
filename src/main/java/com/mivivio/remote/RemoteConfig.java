package com.mivivio.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivivio.AppContextHolder;

/**
 * Values the mod's remote config server hands out, as last fetched and kept in the file
 * "remote_config". That server is not here, so nothing is fetched: a value is there only when
 * the run or test put it in the file, else "".
 */
public class RemoteConfig {
    public static final String FILE_NAME = "remote_config";
    private static final RemoteConfig sInstance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return sInstance;
    }

    private SharedPreferences sp() {
        return AppContextHolder.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getConfigValue(String key) {
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = getConfigValue(key);
        return value.isEmpty() ? defValue : Boolean.parseBoolean(value);
    }
}
