/*
 * Wraps two SharedPreferences stores behind static getters and setters: the app's default
 * preferences (prefs) and a private file named after the package plus "_priv". init must run
 * before any other call, because both fields stay null until then and every method uses them.
 * Writes use apply, so a value reads back at once while the disk write happens in the background.
 * A gradient is kept as four entries under one key prefix, written together by putGradientColor
 * and read back by getIsGradiet and getGradientDrawable.
 */
package com.miriza.yo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;

/**
 * The mod's preferences: the settings screens' shared preferences ({@link #prefs}), a private
 * file for per-chat choices, and gradients stored as a start colour, an end colour and an
 * orientation.
 */
public class shp {

    public static SharedPreferences prefs;
    private static SharedPreferences priv;

    /** Opens the preferences of the app the mod was started with. */
    static void init(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The private file is separate from prefs, so its entries never show in the settings
        // screens, and a listener registered on prefs is not told of their changes.
        priv = ctx.getSharedPreferences(ctx.getPackageName() + "_priv", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public static void putBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static int getPrefInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public static String getPrefString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static boolean getBooleanPriv(String key) {
        return priv.getBoolean(key, false);
    }

    public static boolean getBooleanPriv(String key, boolean def) {
        return priv.getBoolean(key, def);
    }

    public static void setBooleanPriv(String key, boolean value) {
        priv.edit().putBoolean(key, value).apply();
    }

    public static String getStringPriv(String key, String def) {
        return priv.getString(key, def);
    }

    public static void setStringPriv(String key, String value) {
        priv.edit().putString(key, value).apply();
    }

    public static int getIntPriv(String key) {
        return priv.getInt(key, 0);
    }

    public static void setIntPriv(String key, int value) {
        priv.edit().putInt(key, value).apply();
    }

    /** Stores a gradient for the colour key: its start colour under the key itself. */
    public static void putGradientColor(String key, int startColor, int endColor, int orientation) {
        // All four entries go through one editor, so they are saved together. For key "x", the
        // start colour sits under "x" itself, so a plain colour read of "x" still gets a colour.
        // The end colour goes under "x_end", the orientation under "x_orientation", and
        // "x_gradient" marks the key as a gradient.
        prefs.edit().putInt(key, startColor).putInt(key + "_end", endColor)
                .putInt(key + "_orientation", orientation).putBoolean(key + "_gradient", true).apply();
    }

    public static boolean getIsGradiet(String key) {
        return prefs.getBoolean(key + "_gradient", false);
    }

    public static GradientDrawable getGradientDrawable(String key) {
        GradientDrawable.Orientation orientation;
        // Codes 1 to 4 select the four orientations below; 0, a missing entry or any other number
        // falls back to top-to-bottom. Example: code 3 draws from the bottom colour upward.
        switch (prefs.getInt(key + "_orientation", 0)) {
            case 1: orientation = GradientDrawable.Orientation.LEFT_RIGHT; break;
            case 2: orientation = GradientDrawable.Orientation.TR_BL; break;
            case 3: orientation = GradientDrawable.Orientation.BOTTOM_TOP; break;
            case 4: orientation = GradientDrawable.Orientation.RIGHT_LEFT; break;
            default: orientation = GradientDrawable.Orientation.TOP_BOTTOM; break;
        }
        // A missing colour entry reads as 0, which is fully transparent.
        return new GradientDrawable(orientation, new int[]{prefs.getInt(key, 0), prefs.getInt(key + "_end", 0)});
    }
}
