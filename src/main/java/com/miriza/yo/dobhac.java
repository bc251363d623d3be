package com.miriza.yo;

/** The mod's store of hidden strings, looked up by number; they stay hidden. */
public class dobhac {

    public static String getString(long id) {
        return "";
    }
}
