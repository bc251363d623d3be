/*
 * Answers whether each of the two download settings is on. It reads them from the prefs that
 * Mivivio.getWASP returns, with primary on and secondary off by default. It also serves as the
 * change listener for those toggles through one shared instance.
 */
package com.mivivio.downloader;

import android.preference.Preference;

import com.mivivio.mivivio.Mivivio;

/** The download options of the universal settings (primary and secondary download), saved as toggled. */
public class DownloadManager implements Preference.OnPreferenceChangeListener {
    public static final String keyPrimaryDownloadSetting = "pref_key_cc_download_primary";
    public static final String keySecondaryDownloadSetting = "pref_key_cc_download_secondary";
    private static final DownloadManager sInstance = new DownloadManager();

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public boolean isPrimaryDownloadSettingEnabled() {
        return Mivivio.getWASP().getBoolean(keyPrimaryDownloadSetting, true);
    }

    public boolean isSecondaryDownloadSettingEnabled() {
        return Mivivio.getWASP().getBoolean(keySecondaryDownloadSetting, false);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the preference store the new value. Only Boolean values are kept;
        // anything else is refused and nothing is saved.
        return newValue instanceof Boolean;
    }
}
