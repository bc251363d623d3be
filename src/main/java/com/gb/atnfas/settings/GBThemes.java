/*
 * Shows a theme settings screen from an XML resource and routes clicks on its entries to GB theme
 * actions. onCreate sets the fragment name, inflates the layout and registers the activity as
 * click listener on five preferences; onPreferenceClick then matches the clicked key against a
 * fixed series of keys and runs the action for the first match.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;
import android.preference.Preference;

import com.gb.atnfas.GB;

@SuppressWarnings("deprecation")
public class GBThemes extends BaseCompatSettings implements Preference.OnPreferenceClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String Fragmentname = decodeThemeString("").intern();
        setFragment(Fragmentname);
        // Fragmentname goes both to setFragment and as the first argument of GB.getID; each of the
        // five keys below must exist in the inflated layout, because findPreference returns null
        // otherwise and the listener call throws NullPointerException.
        addPreferencesFromResource(GB.getID(Fragmentname, decodeThemeString("").intern(), this));
        findPreference(decodeThemeString("").intern()).setOnPreferenceClickListener(this);
        findPreference(decodeThemeString("").intern()).setOnPreferenceClickListener(this);
        findPreference(decodeThemeString("").intern())
                .setOnPreferenceClickListener(this);
        findPreference(decodeThemeString("").intern()).setOnPreferenceClickListener(this);
        findPreference(decodeThemeString("").intern()).setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference p) {
        if (p.getKey().equals(decodeThemeString("").intern())) {
            GB.DialogSaveTheme(this);
            return false;
        }
        if (p.getKey().equals(decodeThemeString("").intern())) {
            GB.LoadTheme(this);
            return false;
        }
        if (p.getKey().equals(decodeThemeString("").intern())) {
            GB.ShareTheme(this);
            return false;
        }
        if (p.getKey().equals(decodeThemeString("").intern())) {
            GB.ShareThemeDEV(this);
            return false;
        }
        if (p.getKey().equals(decodeThemeString("").intern())) {
            GB.restorePrefsDefaultDialog(this);
            return false;
        }
        if (p.getKey().equals(decodeThemeString("").intern())) {
            GB.handleThemeOption(this);
            return false;
        }
        return false;
    }

    /**
     * Same per-index scheme as the other settings classes, with XOR values 0x0fbc, 0xac10 and
     * 0x9558 after the char cast for positions 0 to 2 and NOT for position 3.
     */
    private static String decodeThemeString(String encoded) {
        StringBuilder output = new StringBuilder();
        char[] sb = encoded.toCharArray();
        for (int i = 0; i < sb.length; i++) {
            switch (i % 4) {
                case 0:
                    output.append((char) (sb[i] ^ 0x10fbc));
                    break;
                case 1:
                    output.append((char) (sb[i] ^ 0x313ac10));
                    break;
                case 2:
                    output.append((char) (sb[i] ^ 0xac9558));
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
     * Only the constant's low byte 0x1d survives the masks, so each byte is XORed with 0x1d;
     * 0x00000000 becomes 0x1D1D1D1D.
     */
    private static int decodeThemeInt(int i) {
        int[] data = new int[4];
        data[3] = (i >> 24) & 0xFF;
        data[2] = (i >> 16) & 0xFF;
        data[1] = (i >> 8) & 0xFF;
        data[0] = i & 0xFF;
        for (int j = 0; j < data.length; j++) {
            data[j] ^= 0x3948971d;
        }
        return (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 24);
    }
}
