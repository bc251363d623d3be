package com.gb.atnfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The mod's central helper: resources looked up by name, the mod's context and preferences.
 */
public class GB {

    /** The application context, set by the first caller that hands one in. */
    public static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    private static Context context(Context ctx) {
        if (ctx != null && mContext == null) mContext = ctx.getApplicationContext();
        return ctx != null ? ctx : mContext;
    }

    /** The id of the app's resource {@code name} of {@code type}; 0 when there is none. */
    public static int getID(String name, String type, Context ctx) {
        Context c = context(ctx);
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    public static int getid(String name) {
        return getID(name, "id", mContext);
    }

    public static int getid(String name, Context ctx) {
        return getID(name, "id", ctx);
    }

    public static int getlayout(String name, Context ctx) {
        return getID(name, "layout", ctx);
    }

    /** Asks, then puts the mod's preferences back to their defaults. */
    public static void restorePrefsDefaultDialog(Activity activity) {
        context(activity);
        new AlertDialog.Builder(activity)
                .setMessage(android.R.string.dialog_alert_title)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
                    activity.finish();
                })
                .show();
    }
}
