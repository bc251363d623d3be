/*
 * Displays a group privacy settings screen inflated from an XML resource whose id comes from
 * GB.getID, with the fragment name set first; it adds no listeners or handling of its own.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;

import com.gb.atnfas.GB;

public class GroupsPrivacy extends BaseCompatSettings {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String Fragmentname = decodeGroupsString("").intern();
        setFragment(Fragmentname);
        addPreferencesFromResource(GB.getID(Fragmentname, decodeGroupsString("").intern(), this));
    }

    /**
     * The char cast keeps the low 16 bits, so positions 0 to 2 are XORed with 0xbf33, 0xa8d5 and
     * 0x1d09, and position 3 is bitwise negated; the result has the input's length.
     */
    private static String decodeGroupsString(String encoded) {
        StringBuilder output = new StringBuilder();
        char[] sb = encoded.toCharArray();
        for (int i = 0; i < sb.length; i++) {
            switch (i % 4) {
                case 0:
                    output.append((char) (sb[i] ^ 0x4bf33));
                    break;
                case 1:
                    output.append((char) (sb[i] ^ 0x59d0a8d5));
                    break;
                case 2:
                    output.append((char) (sb[i] ^ 0x79881d09));
                    break;
                case 3:
                default:
                    output.append((char) (~sb[i]));
                    break;
            }
        }
        return output.toString();
    }

    /**
     * Byte-wise XOR with 0x27, the constant's low byte after masking: 0x00000027 gives bytes 0x27,
     * 0x00, 0x00, 0x00, which XOR to 0x00, 0x27, 0x27, 0x27 and reassemble as 0x27272700.
     */
    private static int decodeGroupsInt(int i) {
        int[] data = new int[4];
        data[3] = (i >> 24) & 0xFF;
        data[2] = (i >> 16) & 0xFF;
        data[1] = (i >> 8) & 0xFF;
        data[0] = i & 0xFF;
        for (int j = 0; j < data.length; j++) {
            data[j] ^= 0x93013027;
        }
        return (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 24);
    }
}
