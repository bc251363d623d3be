/*
 * Preference click handler that clears logs through yo.clearWALogs, then sets the clicked
 * preference's summary to the cache size now reported by the owning Assem_Clear screen and shows a
 * short toast. Assem_Clear creates it in onCreate, passing itself and 1.
 */
package com.miriza.youbasha.ui.YoSettings;

import android.preference.Preference;
import android.widget.Toast;

import com.miriza.yo.yo;

public final class A_Clear implements Preference.OnPreferenceClickListener {
    /**
     * The activity is kept as Object, but onPreferenceClick casts it to Assem_Clear, so passing
     * any other BasePreferenceActivity throws ClassCastException on the first click.
     */
    public A_Clear(BasePreferenceActivity activity, int i) {
        this.option = i;
        this.activity = activity;
    }

    // XORs each byte of the value with a fixed mask.
    private static int mixBytes(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0xf87901bb;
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
                    // The char cast leaves keys 0x2be8, 0xd59d and 0xfc9f for positions 0 to 2,
                    // and position 3 is inverted.
                    builder.append((char) (chars[i] ^ 0x62be8));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5b78d59d));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x43f4fc9f));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String message = decode("").intern();
        Assem_Clear assem_Clear = (Assem_Clear) this.activity;
        yo.clearWALogs();
        // The size is read after clearWALogs, so the summary shows what is left once the logs are
        // cleared.
        preference.setSummary(assem_Clear.getCacheSizeMb() + decode("").intern());
        Toast.makeText(assem_Clear, yo.getString(message), Toast.LENGTH_SHORT).show();
        // Returning false tells the preference framework that the click was not handled, so its
        // default click handling still runs.
        return false;
    }
    public final int option;
    public final Object activity;
}
