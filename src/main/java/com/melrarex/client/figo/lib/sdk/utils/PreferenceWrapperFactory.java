/*
 * Creates a PreferenceWrapper for a file name on first request and keeps it in a concurrent map,
 * so later requests with that name get the stored wrapper.
 */
package com.melrarex.client.figo.lib.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreferenceWrapperFactory {

    private static Map<String, PreferenceWrapper> map = new ConcurrentHashMap<>();

    public static PreferenceWrapper getPreferenceWrapper(String name) {
        PreferenceWrapper wrapper = map.get(name);
        if (wrapper == null) {
            wrapper = new PreferenceWrapper(name);
            map.put(name, wrapper);
        }
        return wrapper;
    }
}
