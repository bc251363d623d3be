/*
 * Shows a preference screen whose XML resource is found by name through GB.getID. onCreate passes
 * the same decoded name to setFragment and uses it as the resource name, so the fragment and the
 * inflated layout match. Nothing here adds listeners; all behaviour comes from the resource and
 * BaseCompatSettings.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;

import com.gb.atnfas.GB;

public class PopupPreference extends BaseCompatSettings{
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String screenName = decodeString("").intern();
        setFragment(screenName);
        // GB.getID maps the name and decoded resource type to an id, which
        // addPreferencesFromResource inflates into this screen.
        addPreferencesFromResource(GB.getID(screenName, decodeString("").intern(),
                this));
    }

    // Decodes an obfuscated string by XOR-ing each char with a key chosen by its position.
    private static String decodeString(String input) {
        StringBuilder builder = new StringBuilder();
        char[] chars = input.toCharArray();

        for (int i = 0; i
                < chars.length; ++i) {
            // The position modulo 4 picks the transform, so index 6 takes the third key and index
            // 7 is inverted.
            switch (i % 4) {
                case 0:
                    // The cast to char keeps only the low 16 bits of the XOR result, so the higher
                    // key bits have no effect.
                    builder.append((char) (chars[i] ^ 0x4ba27));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x59c64e9b));
                    break;
                case 2:
                    builder.append((char) (chars[i]
                            ^ 0x6db33629));
                    break;
                default:
                    builder.append((char) (~chars[i]));
            }
        }

        String result = builder.toString();
        return result;
    }

    // Decodes an obfuscated int by XOR-ing each of its bytes with a fixed key.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 255;
        bytes[2] = value >> 16 & 255;
        bytes[1] = value >> 8 & 255;
        bytes[0] = value & 255;

        for (int i = 0; i
                < bytes.length; ++i) {
            bytes[i] ^= 0x5cdddcc;
        }

        value = (bytes[0] & 255) << 0 | (bytes[1] & 255) << 8 | (bytes[2] & 255)
                << 16 | (bytes[3] & 255) << 24;
        return value;
    }


}
