package com.gb.atnfas.settings.PreferenceScreen.Chat;

import android.os.Bundle;

import com.gb.atnfas.settings.BaseCompatSettings;

/** The chat screen's appearance settings, opened from GBAppearance. */
public class content extends BaseCompatSettings {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(getClass().getName());
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
