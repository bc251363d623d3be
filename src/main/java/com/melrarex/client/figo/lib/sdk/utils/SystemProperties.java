/*
 * Exposes the default locale's language and country codes. Each code is read once through a
 * ValueCache on first call and then returned unchanged, so a later change of the default locale is
 * not reflected. Example: en_US gives "en" and "US".
 */
package com.melrarex.client.figo.lib.sdk.utils;

import java.util.Locale;

public class SystemProperties {
    private static final String TAG = "SystemProperties";

    private static final ValueCache<String> languageCodeCache = new ValueCache<>(() -> Locale.getDefault().getLanguage());

    private static final ValueCache<String> countryCodeCache = new ValueCache<>(() -> Locale.getDefault().getCountry());

    private SystemProperties() {
    }

    public static String getCountryCode() {
        return countryCodeCache.getValue();
    }

    public static String getLanguageCode() {
        return languageCodeCache.getValue();
    }

}
