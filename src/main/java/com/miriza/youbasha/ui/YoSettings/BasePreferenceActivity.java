package com.miriza.youbasha.ui.YoSettings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.miriza.yo.shp;

/** Base of the mod's preference screens: a changed setting asks for the home screen to restart. */
public class BasePreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreatePrivate(savedInstanceState);
        shp.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /** Creates the screen without watching the settings. */
    protected void onCreatePrivate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        shp.prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        BaseSettingsActivity.mustRestart = true;
    }
}
