package com.mivivio.coocoosp;

/** Hands out the mod's settings file. */
public class SpManager {
    private static final SpWrapper sWrapper = new SpWrapper();

    public static SpWrapper getSpWrapper() {
        return sWrapper;
    }
}
