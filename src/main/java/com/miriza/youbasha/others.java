package com.miriza.youbasha;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.miriza.yo.ColorStore;
import com.miriza.yo.shp;
import com.miriza.yo.yo;

/** Colour and resource helpers of the mod's screens. */
public class others {

    /** Where the home screen's background picture is kept. */
    public static String homeBK_path = "";

    public static int getID(String name, String type) {
        return yo.getID(name, type);
    }

    /** The colour the user picked under the key, or the default when none is stored. */
    public static int getColor(String key, int def) {
        return shp.prefs.getInt(key, def);
    }

    public static void menuItemColor(MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null) icon.setColorFilter(ColorStore.getPrimaryTextColor(), PorterDuff.Mode.SRC_IN);
    }

    public static void setStatusNavBar(Activity activity) {
        activity.getWindow().setStatusBarColor(ColorStore.getDefaultAccentColor());
        activity.getWindow().setNavigationBarColor(ColorStore.getDefaultAccentColor());
    }

    /** The named drawable tinted with the colour, at the given alpha (0-255). */
    public static Drawable alphaDrawable(String name, int color, PorterDuff.Mode mode, int alpha) {
        Drawable d = yo.getDrawableByName(name);
        if (d == null) return null;
        d = d.mutate();
        d.setColorFilter(color, mode);
        d.setAlpha(alpha);
        return d;
    }
}
