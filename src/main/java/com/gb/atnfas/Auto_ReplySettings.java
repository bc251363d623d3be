/*
 * Shows the app's preference screen. The layout is looked up by name at runtime. A change listener
 * is attached only between onResume and onPause.
 */
package com.gb.atnfas;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;

//Implements settings for the app
public class Auto_ReplySettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Unpacks the four bytes of an int, XORs each with a fixed key and repacks them
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            // Only the low eight bits of this key survive the masks on the next line.
            bytes[i] ^= 0x3c87516a;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string by transforming each char depending on its position
    private static String decodeString(String str) {
        StringBuilder builder = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each character gets one of four transforms chosen by its position modulo four, and
            // each transform undoes itself.
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x5216e));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x59ef2481));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xe353a006));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    //injects preference values into gui
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        String pkg = getPackageName();
        // getIdentifier resolves the layout ID from a name and resource type in this package; it
        // returns 0 when no match exists.
        addPreferencesFromResource(res.getIdentifier(decodeString("").intern(), decodeString("").intern(), pkg));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause ties the listener to the visible lifetime,
        // so the shared preferences never hold this activity once it is paused.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String pref) {
    }
}
