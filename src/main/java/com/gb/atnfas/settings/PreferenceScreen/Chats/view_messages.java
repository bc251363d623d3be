package com.gb.atnfas.settings.PreferenceScreen.Chats;

import android.os.Bundle;

import com.gb.atnfas.settings.BaseCompatSettings;

/** The message viewer's settings, opened from a chat's message history. */
public class view_messages extends BaseCompatSettings {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(getClass().getName());
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
