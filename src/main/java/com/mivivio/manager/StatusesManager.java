package com.mivivio.manager;

import android.preference.Preference;

import com.mivivio.mivivio.Mivivio;

/** Status list options (muted, viewed and recent statuses): their settings, saved as toggled. */
public class StatusesManager implements Preference.OnPreferenceChangeListener {
    public static final String keyStatusesMuted = "pref_key_cc_statuses_muted";
    public static final String keyStatusesViewed = "pref_key_cc_statuses_viewed";
    public static final String keyStatusesRecent = "pref_key_cc_statuses_recent";
    private static final StatusesManager sInstance = new StatusesManager();

    public static StatusesManager getInstance() {
        return sInstance;
    }

    public boolean isEnableStatuesMuted() {
        return Mivivio.getWASP().getBoolean(keyStatusesMuted, true);
    }

    public boolean isEnableStatuesViewed() {
        return Mivivio.getWASP().getBoolean(keyStatusesViewed, true);
    }

    public boolean isEnableStatuesRecent() {
        return Mivivio.getWASP().getBoolean(keyStatusesRecent, true);
    }

    /** Lets the preference save the new value; the status list reads it when it next shows. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return newValue instanceof Boolean;
    }
}
