/*
 * Preference screen that, like the other preference screens here, sets a layout and inflates a
 * preference XML, both resolved by name through yo.getID when onCreate runs.
 */
package com.miriza.youbasha.ui.YoSettings;

import android.os.Bundle;

import com.miriza.yo.yo;

public class AG_media extends BasePreferenceActivity {

    // XORs each byte of the value with a fixed mask.
    private static int mixBytes(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0x10d1e258;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string.
    private static String decode(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    // The char cast cuts the keys to 0xc726, 0x7a9e and 0x6258 for positions 0 to
                    // 2, and position 3 is bit-inverted.
                    builder.append((char) (chars[i] ^ 0x5c726));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5a287a9e));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xa2c6258));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the preference XML is added, so the inflated preferences have a
        // list to go into.
        setContentView(yo.getID(decode("").intern(), decode("").intern()));
        addPreferencesFromResource(yo.getID(decode("").intern(), decode("").intern()));
    }
}
