package com.miriza.yo;

/** The ids of the messenger's views the mod looks up often, by name. */
public class freqids {

    public static int getId(String name) {
        return yo.getID(name, "id");
    }
}
