/*
 * Contract through which a screen supplies its blocked entries; BlockListActivity implements it by
 * returning GB.getBlockList. The two private static helpers are visible only inside this
 * interface.
 */
package com.gb.atnfas.blockList;

import java.util.ArrayList;

public interface BlockMethods {
    /**
     * BlockListView shows zero rows if this returns null.
     */
    ArrayList<ObjectList> getBlockedList();

    /**
     * Masking each byte after the XOR leaves only the constant's low byte 0xd0 in effect, so 0
     * becomes 0xd0d0d0d0.
     */
    private static int xorBytes(int i) {
        int[] bytes = new int[4];
        bytes[3] = (i >> 24) & 255;
        bytes[2] = (i >> 16) & 255;
        bytes[1] = (i >> 8) & 255;
        bytes[0] = i & 255;
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = bytes[j] ^ 0x8b2cd2d0;
        }
        return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
    }

    private static String decode(String str) {
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x3a265));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x583b3173));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xdcd3e1f6));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }
        return result.toString();
    }
}
