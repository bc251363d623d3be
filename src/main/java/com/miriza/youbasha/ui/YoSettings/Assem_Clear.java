/*
 * Clear-cache screen: onCreate inflates its layout and preference XML, finds one preference, sets
 * its summary to getCacheSizeMb plus a suffix and attaches A_Clear. After yo.clearWALogs, A_Clear
 * calls back into getCacheSizeMb to refresh that summary.
 */
package com.miriza.youbasha.ui.YoSettings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;

import com.miriza.yo.yo;
import com.miriza.youbasha.backuprestore.ListFileFilter;

import java.io.File;

public class Assem_Clear extends BasePreferenceActivity {

    // XORs each byte of the value with a fixed mask.
    private static int mixBytes(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0x53500199;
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
                    // The char cast gives keys 0xe836, 0x739c and 0xcfea for positions 0 to 2, and
                    // position 3 is inverted.
                    builder.append((char) (chars[i] ^ 0x3e836));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5856739c));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x4326cfea));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        // Calls the base class's onCreatePrivate rather than super.onCreate, which is why
        // MissingSuperCall is suppressed; the base class's setup comes only from onCreatePrivate.
        super.onCreatePrivate(savedInstanceState);
        setContentView(yo.getID(decode("").intern(), decode("").intern()));
        addPreferencesFromResource(yo.getID(decode("").intern(), decode("").intern()));

        // findPreference returns null when no preference has this key, and the next line would
        // then throw NullPointerException.
        Preference appIconPreference = findPreference(decode("").intern());
        appIconPreference.setSummary(getCacheSizeMb() + decode("").intern());
        // Passing this lets A_Clear cast back to Assem_Clear and call getCacheSizeMb after
        // clearing.
        appIconPreference.setOnPreferenceClickListener(new A_Clear(this, 1));
    }

    // Sums the sizes of the matching files in whole megabytes; stops at the first error.
    public final long getCacheSizeMb() {
        long sum = 0;
        try {
            // The suffix is appended straight onto yo.datafolder; no path separator is added here.
            File cachefolder = new File(yo.datafolder + decode("").intern());
            // listFiles returns null when the folder is missing or cannot be read; the
            // NullPointerException this causes is caught, and 0 is returned.
            for (File f : cachefolder.listFiles(new ListFileFilter(10))) {
                // Each file is rounded down before it is added, so files under 1 MiB count as
                // nothing: three 600 KiB files give 0, and one 1.8 MiB file gives 1.
                sum += f.length() / (1024 * 1024);
            }
        } catch (Exception ignored) {}
        return sum;
    }

    public static final int sizeFlag = 0;
}
