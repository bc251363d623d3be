package com.gb.atnfas.settings;

import android.os.Bundle;

/** The lock settings screen opened from the GB settings hub. */
public class lockSettings extends BaseCompatSettings {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(getClass().getName());
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
