package com.gb.atnfas.settings.PreferenceScreen.Chats;

import android.os.Bundle;

import com.gb.atnfas.settings.BaseCompatSettings;

/** The chats list's appearance settings, opened from GBAppearance. */
public class content extends BaseCompatSettings {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(getClass().getName());
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
