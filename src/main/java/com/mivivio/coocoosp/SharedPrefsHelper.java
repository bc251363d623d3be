package com.mivivio.coocoosp;

/** The mod's settings file under the name the status and contact code use. */
public class SharedPrefsHelper extends SpWrapper {
    private static final SharedPrefsHelper sInstance = new SharedPrefsHelper();

    public static SharedPrefsHelper getInstance() {
        return sInstance;
    }
}
