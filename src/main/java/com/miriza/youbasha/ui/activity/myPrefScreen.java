package com.miriza.youbasha.ui.activity;

import android.preference.PreferenceActivity;

import com.miriza.yo.ColorStore;

/** Base of the mod's plain preference screens. */
public class myPrefScreen extends PreferenceActivity {

    /** Gives the loaded screen the mod's background. */
    public void rateb() {
        getListView().setBackgroundColor(ColorStore.getPrimarySurfaceColor());
    }
}
