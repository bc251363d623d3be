/*
 * Returns a random UUID string as a per-install device id, stored under a fixed key in a named
 * preferences file. The first call builds the cache under a class lock, reads any stored id, and
 * generates and saves one when none exists; later calls reuse the cached value.
 */
package com.melrarex.client.figo.lib.sdk.utils;

import android.content.Context;

import java.util.UUID;

/**
 * 生成一个随机的设备id，并缓存到SharedPreferences中
 */

public class InstanceDeviceId {

    private final static String PREFERENCE_NAME_DEVICE = "PREFERENCE_NAME_DEVICE";

    private final static String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    /**
     * volatile so the unlocked null test sees a fully built cache.
     */
    private static volatile ValueCache<String> valueCache;

    public static String getInstanceDeviceId(Context context) {
        if (valueCache == null) {
            synchronized (InstanceDeviceId.class) {
                if (valueCache == null) {
                    PreferenceReaderWriter.StringPW readerWriter = new PreferenceReaderWriter.StringPW(
                            context, PREFERENCE_NAME_DEVICE, KEY_DEVICE_ID);
                    ValueCache<String> cache = new ValueCache<>(readerWriter);
                    // The one-argument constructor leaves the writer unset, so it is given here
                    // before save is called.
                    cache.setValueWriter(readerWriter);
                    String id = cache.getValue();

                    if (id == null) {
                        id = UUID.randomUUID().toString();
                        cache.save(id);
                    }
                    // Published only after the id is loaded or saved, so other threads never find
                    // a cache without an id.
                    valueCache = cache;
                }
            }
        }
        return valueCache.getValue();
    }
}
