package com.miriza.youbasha.ui.YoSettings;

import android.content.DialogInterface;

import com.miriza.yo.shp;

/** The mod's privacy settings' actions. */
public class SecPrivacy {

    /** Puts every mod setting back to its default; the home screen starts again to apply it. */
    public static void ag_reset(DialogInterface dialog, int which) {
        shp.prefs.edit().clear().apply();
        BaseSettingsActivity.mustRestart = true;
        dialog.dismiss();
    }
}
