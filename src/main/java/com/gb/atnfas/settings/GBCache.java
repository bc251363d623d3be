/*
 * Settings screen that shows three storage locations, each as a preference whose summary is the
 * location's path and whose title joins a label with a figure computed from it, and clears a
 * location when its preference is tapped. onCreate loads the preference layout, binds the
 * preferences to fields, registers this class as their click listener and then calls update to
 * fill in the texts. Each click branch deletes through GB and calls update again, so the titles
 * show the new state. xorBytes and decodeString derive integer and string constants from fixed
 * masks.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;

import com.gb.atnfas.GB;

import java.io.File;

public class GBCache extends BaseCompatSettings implements Preference.OnPreferenceClickListener {

    /**
     * shared, log and database are assigned in onCreate and must be non-null before update runs,
     * since update writes to all three.
     */
    private Preference cache, database, log, shared;

    // XORs each byte of the value with the low byte of a fixed mask
    private static int xorBytes(int value) {
        // Only the mask's low byte 0xc3 survives the final & 0xff masking, so 0 becomes 0xc3c3c3c3
        // and 0xc3c3c3c3 becomes 0.
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0x2d2d91c3;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal
    private static String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Position mod 4 picks the transform. The first three positions XOR with a constant,
            // and the cast keeps its low 16 bits; the fourth takes the bitwise complement. The
            // output is always as long as the input.
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x349df));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x581db387));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0x1dadce69));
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
        // One string both names the fragment and is resolved through GB.getID into the layout
        // resource passed to addPreferencesFromResource.
        final String xml = decodeString("").intern();
        setFragment(xml);
        addPreferencesFromResource(GB.getID(xml, decodeString("").intern(), GBCache.this));

        // findPreference returns null for a key missing from the layout, so the listener call on
        // the next line would then throw.
        shared = findPreference(decodeString("").intern());
        shared.setOnPreferenceClickListener(this);

        log = findPreference(decodeString("").intern());
        log.setOnPreferenceClickListener(this);

        database = findPreference(decodeString("").intern());
        database.setOnPreferenceClickListener(this);
        // update must come after all three preferences are bound.
        update();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // Each branch deletes one location through GB and then calls update, so its title and
        // summary are recomputed.
        if (key.equals(decodeString("").intern())) {
            GB.deleteCache(cache);
            update();
        } else if (key.equals(decodeString("").intern())) {
            GB.deleteShared(shared);
            update();
        } else if (key.equals(decodeString("").intern())) {
            GB.deleteLogs(log);
            update();
        } else if (key.equals(decodeString("").intern())) {
            GB.deleteDb(database);
            update();
        }
        // Returning false reports the click as not consumed, so the preference's default click
        // handling still runs.
        return false;
    }

    void update() {

        // The log location is resolved inside the app's internal files directory. The next two are
        // built from external storage, the package name and GB.GBWA().
        File logs = new File(getFilesDir() + decodeString("").intern());
        log.setSummary(logs.getAbsolutePath());
        long[] result = GB.ConvertFileLong(logs);
        final String logTitle = GB.getString(decodeString("").intern(), GBCache.this);
        final String separator = decodeString("").intern();
        // Only element 0 of the array from GB.ConvertFileLong is shown, formatted by
        // GB.ConvertLongFile and placed after the separator that all three titles share.
        log.setTitle(logTitle + separator + GB.ConvertLongFile(result[0]));

        final String beforePackage = decodeString("").intern();
        final String afterPackage = decodeString("").intern();
        File Shared = new File(android.os.Environment.getExternalStorageDirectory() + beforePackage + getPackageName() + afterPackage + GB.GBWA() + decodeString("").intern());
        shared.setSummary(Shared.getAbsolutePath());
        long[] resultShared = GB.ConvertFileLong(Shared);
        shared.setTitle(GB.getString(decodeString("").intern(), GBCache.this) + separator + GB.ConvertLongFile(resultShared[0]));


        File Db = new File(android.os.Environment.getExternalStorageDirectory() + beforePackage + getPackageName() + afterPackage + GB.GBWA() + decodeString("").intern());
        database.setSummary(Db.getAbsolutePath());
        long[] resultDatabase = GB.ConvertFileLong(Db);
        database.setTitle(GB.getString(decodeString("").intern(), GBCache.this) + separator + GB.ConvertLongFile(resultDatabase[0]));
    }

}
