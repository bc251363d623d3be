package com.mivivio;

import android.content.Context;

/** Holds the application context for the mod's code; set once at start by Mivivio.init. */
public class AppContextHolder {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
