package com.talnonor.gold;

/**
 * A settings key of the Gold mod, named by its number in the mod's hidden string table; that
 * table is not in the first commit, so every key stays "" (hidden).
 */
public class uid {

    private final Object owner;
    private final Integer number;

    public uid(Object owner, Integer number) {
        this.owner = owner;
        this.number = number;
    }

    public String b() {
        return "";
    }
}
