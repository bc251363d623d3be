/*
 * Builds a settings screen: onCreate passes a decoded name to setFragment, loads the preference
 * resource that GB.getID resolves from that name and a second decoded string, then shows one of
 * two decoded messages chosen by GB.getLanguage(). The decode helpers keep no state.
 */
package com.gb.atnfas.settings.PreferenceScreen.Chat;

import android.os.Bundle;

import com.gb.atnfas.GB;
import com.gb.atnfas.settings.BaseCompatSettings;

public  class Pics extends BaseCompatSettings {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Decoded once and reused as both the fragment key and the resource name.
        String stringFeatures = decodeString("").intern();

        setFragment(stringFeatures);

        addPreferencesFromResource(GB.getID(stringFeatures, decodeString("").intern(), this));

        if (GB.getLanguage())
            GB.MakeText(decodeString("").intern());
        else
            GB.MakeText(decodeString("").intern());
    }

    // Decodes an obfuscated string by XOR-ing each char with a key picked by its position.
    private static String decodeString(String string) {
        StringBuilder builder = new StringBuilder();

        char[] charArray = string.toCharArray();

        // Each char is changed by its position modulo 4: positions 0 to 2 are XOR-ed with their
        // own key and position 3 is complemented, and the char cast keeps only the low 16 bits of
        // the result.
        for (int n = 0; n < charArray.length; n++)
            switch (n % 4) {
                case 0: {
                    builder.append((char) (charArray[n] ^ 0x3ee08));
                    break;
                }
				case 1: {
                    builder.append((char) (charArray[n] ^ 0x5856faa1));
                    break;
                }
				case 2: {
                    builder.append((char) (charArray[n] ^ 0x43534a42));
                    break;
                }
                default: {
                    builder.append((char) ~charArray[n]);
                    break;
                }
            }

        return builder.toString();
    }

    // Decodes an obfuscated int by XOR-ing each of its bytes with a fixed key.
    private static int decodeInt(int n) {
        int[] intArray = new int[4];
        intArray[3] = n >> 24 & 0xff;
        intArray[2] = n >> 16 & 0xff;
        intArray[1] = n >> 8 & 0xff;
        intArray[0] = n & 0xff;

        for (int m = 0; m < intArray.length; m++) {
            intArray[m] ^= 0x5f78fa9b;
        }

        // Each element is masked with 0xff here, so only the low byte of the key affects the
        // result and every byte stays in 0..255.
        return intArray[0] & 0xff | (intArray[1] & 0xff) << 8 | (intArray[2] & 0xff) << 16 | (intArray[3] & 0xff) << 24;
    }

}
