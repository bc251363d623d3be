package com.mivivio.coocoosp;

/** The mod's settings file under the short name the highlight code uses. */
public class b extends SpWrapper {
    private static final b sInstance = new b();

    public static b b() {
        return sInstance;
    }
}
