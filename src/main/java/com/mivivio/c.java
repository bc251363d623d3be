package com.mivivio;

import android.content.Context;

/** Short name under which the highlight code reads the application context (see AppContextHolder). */
public class c {
    public static Context a() {
        return AppContextHolder.getContext();
    }
}
