/*
 * Immutable value for one blocked entry, holding a receipt number, a date, a clock string and an
 * integer type, each set once in the constructor. It is Serializable, and its getters are
 * package-private, so only classes in this package, such as BlockListView and BlockListActivity,
 * read the fields. toString joins decoded labels with each field in the order clock, date, number,
 * type.
 */
package com.gb.atnfas.blockList;

import java.io.Serializable;

public class ObjectList implements Serializable {
    private final String clock;
    /**
     * Passed to new Date in BlockListView, so it is read as milliseconds since the epoch.
     */
    private final long date;
    /**
     * Used as the Conversation intent extra and as the key for contact name and photo lookups.
     */
    private final String receipt_number;
    private final int type;

    /**
     * The parameter order (number, date, clock, type) differs from the field order, so callers
     * must follow the parameters.
     */
    public ObjectList(String receipt_number, long date, String clock, int type) {
        this.date = date;
        this.clock = clock;
        this.receipt_number = receipt_number;
        this.type = type;
    }

    String getClock() {
        return this.clock;
    }

    long getDate() {
        return this.date;
    }

    String getReceipt_number() {
        return this.receipt_number;
    }

    int getType() {
        return this.type;
    }

    /**
     * Index modulo 4 picks an XOR with one of three constants or a bitwise complement for each
     * char.
     */
    private static String decode(String str) {
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x274a4));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x56ad19cd));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0x7722a077));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }
        return result.toString();
    }

    private static int xorBytes(int i) {
        int[] bytes = new int[4];
        bytes[3] = (i >> 24) & 255;
        bytes[2] = (i >> 16) & 255;
        bytes[1] = (i >> 8) & 255;
        bytes[0] = i & 255;
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = bytes[j] ^ 0x835a9370;
        }
        return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
    }

    @Override
    public String toString() {
        // Concatenating with "" turns the long date and the int type into text.
        return decode("").intern() + this.clock + "" + decode("").intern() + this.date + "" + decode("").intern() + this.receipt_number + "" + decode("").intern() + this.type + "";
    }
}
