/*
 * Builds a settings screen from a preference XML resource looked up by name, then attaches click
 * listeners to three of its preferences and a change listener to a fourth. Clicks go to
 * onPreferenceClick, which picks a string array by key and shows a single-choice dialog. The
 * chosen index is then passed to GB.setIcon or saved as text in sharedPreferences under the
 * clicked preference's key. onCreate sets the fragment name before it loads the resource of that
 * same name.
 */
package com.gb.atnfas.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;

import com.gb.atnfas.GB;

public class MoreSettings extends BaseCompatSettings implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The same name goes to setFragment and to GB.getID as the resource name, so the fragment
        // and the loaded XML stay matched.
        String screenName = decodeString("").intern();
        setFragment(screenName);
        // GB.getID turns a resource name and type into a numeric id for this context, and
        // addPreferencesFromResource inflates that XML into the screen.
        addPreferencesFromResource(GB.getID(screenName, decodeString("").intern(), this));

        // findPreference returns null when no preference has the key, so each listener call below
        // throws NullPointerException if the XML lacks that key.
        Preference preference = findPreference(decodeString("").intern());
        preference.setOnPreferenceClickListener(this);

        preference = findPreference(decodeString("").intern());
        preference.setOnPreferenceClickListener(this);

        preference = findPreference(decodeString("").intern());
        preference.setOnPreferenceClickListener(this);

        // This preference gets a change listener rather than a click listener, so its events reach
        // onPreferenceChange.
        preference = findPreference(decodeString("").intern());
        preference.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean isIconKey = preference.getKey().equals(decodeString("").intern());
        // One resource type is decoded here and reused for every GB.getID lookup in all three
        // branches.
        String resourceType = decodeString("").intern();
        if(isIconKey){
            String[] entries = this
                    .getResources()
                    .getStringArray(GB.getID(decodeString("").intern(), resourceType, this));
            // which is the zero-based position of the tapped entry, so tapping the third item
            // passes 2.
            DialogInterface.OnClickListener listener = (dialog, which) -> GB.setIcon(this, which);
            GB.showChoiceDialog(this, entries, GB.getID(decodeString("").intern(), resourceType, this),
                    listener,
                    preference.getTitle().toString());
        } else if(preference.getKey().equals(decodeString("").intern())){
            String[] entries = this
                    .getResources()
                    .getStringArray(GB.getID(decodeString("").intern(),
                            resourceType, this));
            // The key is read when an item is tapped and the index is stored as text, so picking
            // the second entry writes "1"; apply saves asynchronously without blocking the UI
            // thread.
            DialogInterface.OnClickListener listener = (dialog, which) -> this
                    .sharedPreferences
                    .edit()
                    .putString(preference
                            .getKey(), String.valueOf(which))
                    .apply();
            GB.showChoiceDialog(this,
                    entries,
                    GB.getID(decodeString("").intern(), resourceType, this),
                    listener,
                    preference.getTitle().toString());
        } else if(preference.getKey().equals(decodeString("").intern())) {
            String[] entries = this
                    .getResources()
                    .getStringArray(GB.getID(decodeString("").intern(), resourceType, this));
            DialogInterface.OnClickListener listener = (dialog, which) -> this
                    .sharedPreferences
                    .edit()
                    .putString(preference
                            .getKey(), String
                            .valueOf(which))
                    .apply();
            GB.showChoiceDialog(this, entries, GB.getID(decodeString("").intern(), resourceType, this), listener,
                    preference.getTitle().toString());
        }

        // Returning false marks the click as not consumed, so any default handling for the
        // preference still runs after the dialog opens.
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if(preference
                .getKey()
                .equals(decodeString("").intern())) {
            GB.DialogToApply(this);
            // Returning false tells Android not to persist newValue, and both branches return
            // false, so this listener never saves the new value itself.
            return false;
        } else {
            return false;
        }
    }

    // Decodes an obfuscated string by XOR-ing each char with a key chosen by its position.
    private static String decodeString(String input) {
        StringBuilder builder = new StringBuilder();
        char[] chars = input.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            // Characters cycle through four cases by position: indexes 0, 4 and 8 share the first
            // key, and index 5 uses the second.
            switch(i % 4) {
                case 0:
                    // Only the low 16 bits of each int key affect the output, because the result
                    // is cast back to char.
                    builder.append((char)(chars[i] ^ 0x4be00));
                    break;
                case 1:
                    builder.append((char)(chars[i] ^ 0x59d04ea1));
                    break;
                case 2:
                    builder.append((char)(chars[i] ^ 0x796a8d46));
                    break;
                default:
                    // Every fourth character is bit-inverted instead of XOR-ed; applying either
                    // step twice restores the original character.
                    builder.append((char)(~chars[i]));
            }
        }

        String result = builder.toString();
        return result;
    }

    // Decodes an obfuscated int by XOR-ing each of its bytes with a fixed key.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 255;
        bytes[2] = (value >> 16) & 255;
        bytes[1] = (value >> 8) & 255;
        bytes[0] = value & 255;

        for(int i = 0; i < bytes.length; ++i) {
            bytes[i] ^= 0xa01a1d8;
        }

        value = ((bytes[0] & 255) << 0) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
        return value;
    }
}
