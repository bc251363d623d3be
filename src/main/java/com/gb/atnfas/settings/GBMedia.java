/*
 * Settings screen whose only work is in onCreate: it names its fragment and loads the matching
 * preference layout, attaching no listeners.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;

import com.gb.atnfas.GB;

public class GBMedia extends BaseCompatSettings {

    // XORs each byte of the value with the low byte of a fixed mask
    private static int xorBytes(int value) {
        // Only the mask's low byte 0x06 survives the & 0xff masking; for example 0x00000006
        // becomes 0x06060600.
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0xacb41c06;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal
    private static String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each char is transformed by its position mod 4: XOR with one of three constants, cut
            // to 16 bits by the cast, or complemented at every fourth position.
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x5f8be));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x5a416fab));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0x6d52192a));
                    break;
                default:
                    builder.append((char) ~chars[index]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The string is used twice: once as the fragment name, and once as the name that GB.getID,
        // together with a second string, resolves into the layout resource id.
        final String xml = decodeString("").intern();
        setFragment(xml);
        addPreferencesFromResource(GB.getID(xml, decodeString("").intern(), GBMedia.this));

    }
}
