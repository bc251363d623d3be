package com.mivivio.utils;

import com.mivivio.mivivio.Mivivio;

/** Settings of the mod that the messenger's own screens read. */
public class SPDelegateManager {
    public static final String KEY_GROUPS_OPEN = "pref_key_cc_home_screen_separate_groups";

    /** Whether the home screen shows groups apart from chats. */
    public static boolean isGroupsOpen() {
        return Mivivio.getWASP().getBoolean(KEY_GROUPS_OPEN, false);
    }
}
