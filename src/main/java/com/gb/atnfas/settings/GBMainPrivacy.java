/*
 * Privacy settings screen that loads a preference layout and routes user actions. Tapping one of
 * two preferences opens ContactsPrivacy or GroupsPrivacy. Changing a third preference to one
 * particular value opens StatusPrivacyActivity. Keys and the compared value come from
 * decodeString, interned and matched with equals.
 */
package com.gb.atnfas.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.miriza.status.audienceselector.StatusPrivacyActivity;
import com.gb.atnfas.GB;

public class GBMainPrivacy extends BaseCompatSettings implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    // XORs each byte of the value with the low byte of a fixed mask
    private static int xorBytes(int value) {
        // Only the mask's low byte 0x2d matters after the & 0xff masking; for example 0x000000ff
        // becomes 0x2d2d2dd2.
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0xd54ded2d;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal
    private static String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Position mod 4 picks the transform: XOR with one of three constants, cut to 16 bits
            // by the cast, or the bitwise complement at every fourth position.
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x2c820));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x56ca1aac));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0xdf3aa84c));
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
        final String xml = decodeString("").intern();
        setFragment(xml);
        addPreferencesFromResource(GB.getID(xml, decodeString("").intern(), GBMainPrivacy.this));

        // Both click preferences share this listener, and onPreferenceClick tells them apart by
        // key.
        findPreference(decodeString("").intern()).setOnPreferenceClickListener(this);
        findPreference(decodeString("").intern()).setOnPreferenceClickListener(this);
        isBack = true;
        findPreference(decodeString("").intern()).setOnPreferenceChangeListener(this);

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals(decodeString("").intern())) {
            GB.startActivity(GBMainPrivacy.this, ContactsPrivacy.class);
            // True marks the click as handled once an activity has been started; a key that
            // matches neither branch returns false.
            return true;
        } else if (preference.getKey().equals(decodeString("").intern())) {
            GB.startActivity(GBMainPrivacy.this, GroupsPrivacy.class);
            return true;
        }
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Both paths return true, so the framework always accepts and stores the new value. The
        // activity starts only when the value matches.
        if (preference.getKey().equals(decodeString("").intern())) {
            if (newValue.equals(decodeString("").intern())) {
                Intent blcoks = new Intent(this, StatusPrivacyActivity.class);
                final String extra = decodeString("").intern();
                // One string serves as both the extra's name and its value.
                blcoks.putExtra(extra, extra);
                startActivity(blcoks);
                return true;
            }
        }
        return true;
    }
}
