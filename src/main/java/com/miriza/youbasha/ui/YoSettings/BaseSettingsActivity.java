package com.miriza.youbasha.ui.YoSettings;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.miriza.yo.ColorStore;

/** Base of the mod's settings screens. */
public class BaseSettingsActivity extends Activity {

    /** Set when a setting changed that needs the home screen started again. */
    public static boolean mustRestart;

    /** Gives a screen's toolbar the mod's colours and a back arrow. */
    public static void configToolbar(Toolbar toolbar, Activity activity) {
        toolbar.setBackgroundColor(ColorStore.getDefaultAccentColor());
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (toolbar.getNavigationIcon() != null) toolbar.getNavigationIcon().setTint(ColorStore.getPrimarySurfaceColor());
    }
}
