/*
 * Builds a per-contact settings screen of checkboxes whose keys join a fixed prefix with the jid
 * passed in the launching intent. onCreate reads the jid and a back-navigation flag from the
 * intent, loads a preference layout, opens an editor on a named SharedPreferences file, then calls
 * UpdateKey to add nine checkboxes under two categories and setEnabled to sync their state. While
 * the activity is resumed it listens to the screen's preferences; each change copies the changed
 * checkbox value under a prefix-plus-jid key through that editor and refreshes the screen. The
 * master checkbox gates the other eight.
 */
package com.gb.atnfas.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.gb.atnfas.CustomChats;
import com.gb.atnfas.GB;

public class GBPrivacy extends BaseSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final static String Name = "";
    /**
     * Static, so it is shared by every instance; onCreate sets it from the intent on each launch
     * (false when the extra is absent) and onBackPressed clears it after acting on it.
     */
    static boolean IsBack = false;
    CheckBoxPreference receipt;
    CheckBoxPreference read;
    CheckBoxPreference use_privacy;
    CheckBoxPreference play;
    CheckBoxPreference compose;
    CheckBoxPreference record;
    CheckBoxPreference statuses;
    CheckBoxPreference revoke;
    CheckBoxPreference custom_online_toast;

    /**
     * Editor on the file opened in onCreate; setKey writes and commits through it, so it must be
     * set before the change listener is registered in onResume.
     */
    public SharedPreferences.Editor editor = null;
    /**
     * Contact id read from the intent and appended to every checkbox key; if the extra is missing
     * it stays null, and string concatenation then appends the text null to the keys.
     */
    private String jid;

    /**
     * Creates the checkboxes in code so each key can carry the jid; it relies on onCreate having
     * loaded the layout first, since both categories come from findPreference and a missing
     * category would make addPreference throw NullPointerException.
     */
    private void UpdateKey() {
        PreferenceCategory content = (PreferenceCategory) findPreference(decodeString10("").intern());
        PreferenceCategory header = (PreferenceCategory) findPreference(decodeString10("").intern());

        // The master checkbox goes into the header category; the other eight go into the content
        // category.
        use_privacy = new CheckBoxPreference(this);
        use_privacy.setKey(decodeString10("").intern() + jid);
        use_privacy.setTitle(GB.getID(decodeString10("").intern(), decodeString10("").intern(), this));
        header.addPreference(use_privacy);

        read = new CheckBoxPreference(this);
        read.setKey(decodeString10("").intern() + jid);
        read.setTitle(GB.getID(decodeString10("").intern(), decodeString10("").intern(), this));
        content.addPreference(read);

        receipt = new CheckBoxPreference(this);
        receipt.setKey(decodeString10("").intern() + jid);
        receipt.setTitle(GB.getID(decodeString10("").intern(), decodeString10("").intern(), this));
        content.addPreference(receipt);

        play = new CheckBoxPreference(this);
        play.setKey(decodeString10("").intern() + jid);
        play.setTitle(GB.getID(decodeString10("").intern(), decodeString10("").intern(), this));
        content.addPreference(play);

        record = new CheckBoxPreference(this);
        record.setKey(decodeString10("").intern() + jid);
        record.setTitle(GB.getID(decodeString10("").intern(), decodeString10("").intern(), this));
        content.addPreference(record);

        compose = new CheckBoxPreference(this);
        compose.setKey(decodeString10("").intern() + jid);
        compose.setTitle(GB.getID(decodeString10("").intern(), decodeString10("").intern(), this));
        content.addPreference(compose);

        statuses = new CheckBoxPreference(this);
        statuses.setKey(decodeString10("").intern() + jid);
        statuses.setTitle(GB.getID(decodeString10("").intern(), decodeString10("").intern(), this));
        content.addPreference(statuses);

        revoke = new CheckBoxPreference(this);
        revoke.setKey(decodeString10("").intern() + jid);
        revoke.setTitle(GB.getID(decodeString10("").intern(), decodeString10("").intern(), this));
        content.addPreference(revoke);

        custom_online_toast = new CheckBoxPreference(this);
        custom_online_toast.setKey(decodeString10("").intern() + jid);
        // Unlike the others, this title comes from GB.getString with every occurrence of one
        // substring removed by replace.
        custom_online_toast.setTitle(GB.getString(decodeString10("").intern(), this).replace(decodeString10("").intern(), ""));
        content.addPreference(custom_online_toast);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default; when IsBack was set the code then
        // opens CustomChats with one extra, clears the flag so a later instance does not reuse it,
        // and calls finish.
        super.onBackPressed();
        if (IsBack) {
            Intent i = new Intent(this, CustomChats.class);
            i.putExtra(decodeString10("").intern(), decodeString10("").intern());
            startActivity(i);
            IsBack = false;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(decodeString10("").intern())) {
            Bundle extras = intent.getExtras();
            // jid is only assigned when the extra is present; otherwise it keeps null.
            jid = extras.getString(decodeString10("").intern());
        }
        if (intent.hasExtra(decodeString10("").intern())) {
            Bundle extras = intent.getExtras();
            IsBack = extras.getBoolean(decodeString10("").intern());
        } else {
            IsBack = false;
        }
        GB.SetSharedPrivacy(getPreferenceManager(), decodeString10("").intern());
        // addPreferencesFromResource takes the integer resource id that GB.getID returns;
        // GB.SetSharedPrivacy is called both before and after this inflation.
        addPreferencesFromResource(GB.getID(decodeString10("").intern(), decodeString10("").intern(), this));
        GB.SetSharedPrivacy(getPreferenceManager(), decodeString10("").intern());
        // Mode 0 is Context.MODE_PRIVATE; this file's editor is the one setKey writes to.
        SharedPreferences prefs = getBaseContext().getSharedPreferences(decodeString10("").intern(), 0);
        editor = prefs.edit();
        // UpdateKey must run before setEnabled, which dereferences every checkbox field it
        // creates.
        UpdateKey();
        setEnabled();
    }

    private boolean getEnabled() {
        return GB.getGBPrivacyKey(decodeString10("").intern(), jid);
    }

    /**
     * Enables the eight dependent checkboxes only while the master box is checked, and gives seven
     * of them on and off summaries formatted with GB.getContactName(); unchecking clears those
     * summaries to null so no text shows. Called from onCreate, onResume and after each handled
     * preference change.
     */
    private void setEnabled() {
        receipt.setEnabled(use_privacy.isChecked());
        read.setEnabled(use_privacy.isChecked());
        play.setEnabled(use_privacy.isChecked());
        compose.setEnabled(use_privacy.isChecked());
        record.setEnabled(use_privacy.isChecked());
        statuses.setEnabled(use_privacy.isChecked());
        revoke.setEnabled(use_privacy.isChecked());
        custom_online_toast.setEnabled(use_privacy.isChecked());

        if (use_privacy.isChecked()) {
            // Each summary is String.format of a template with one argument, the contact name; a
            // template with more placeholders than that would throw
            // MissingFormatArgumentException.
            read.setSummaryOff(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            read.setSummaryOn(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            receipt.setSummaryOff(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            receipt.setSummaryOn(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            play.setSummaryOff(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            play.setSummaryOn(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            compose.setSummaryOff(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            compose.setSummaryOn(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            record.setSummaryOff(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            record.setSummaryOn(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            statuses.setSummaryOff(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            statuses.setSummaryOn(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            revoke.setSummaryOff(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
            revoke.setSummaryOn(String.format(GB.getString(decodeString10("").intern(), this), GB.getContactName()));
        } else {
            read.setSummaryOff(null);
            read.setSummaryOn(null);
            receipt.setSummaryOff(null);
            receipt.setSummaryOn(null);
            play.setSummaryOff(null);
            play.setSummaryOn(null);
            compose.setSummaryOff(null);
            compose.setSummaryOn(null);
            record.setSummaryOff(null);

            record.setSummaryOn(null);
            statuses.setSummaryOff(null);
            statuses.setSummaryOn(null);
            revoke.setSummaryOff(null);
            revoke.setSummaryOn(null);
        }
    }

    // Stores the checkbox state under its key prefix combined with the given jid
    private void setKey(Preference preference, String jid) {
        // Covers changed keys with no preference on this screen, since findPreference returns null
        // for them.
        if (preference != null) {
            String key = preference.getKey();
            if (preference instanceof CheckBoxPreference) {
                String separator = decodeString10("").intern();
                // The written key keeps the text before the first separator and replaces
                // everything after it with the given jid, so prefix, separator, old id becomes
                // prefix, separator, jid. The key must contain the separator: indexOf returns -1
                // otherwise and substring(0, -1) throws StringIndexOutOfBoundsException.
                editor.putBoolean(key.substring(0, key.indexOf(separator)) + separator + jid, (((CheckBoxPreference) preference).isChecked()));
                // commit writes synchronously and returns whether it succeeded; that result is
                // ignored here.
                editor.commit();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so changes are only handled while
        // the screen is in front.
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        setEnabled();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        Preference preference = findPreference(key);
        setKey(preference, jid);
        setEnabled();
        // Only the key equal to this prefix plus jid leads to the dialog, and only when the
        // receipt box is now checked; unchecking shows nothing.
        if (key.equals(decodeString10("").intern() + jid)) {
            if (receipt.isChecked()) GB.IsHide2TicksDialog(this);
        }
    }

    /**
     * Maps each char by its index modulo 4: XOR with the low 16 bits of a constant at positions 0
     * to 2 (0x7d62, 0x595c, 0x2b6c, because the char cast drops higher bits) and bitwise NOT at
     * position 3, so char 0x0041 at index 3 becomes 0xFFBE. Output length equals input length.
     */
    private static String decodeString10(String encoded) {
        StringBuilder output = new StringBuilder();
        char[] sb = encoded.toCharArray();
        for (int i = 0; i < sb.length; i++) {
            switch (i % 4) {
                case 0:
                    output.append((char) (sb[i] ^ 0x27d62));
                    break;
                case 1:
                    output.append((char) (sb[i] ^ 0x56ae595c));
                    break;
                case 2:
                    output.append((char) (sb[i] ^ 0x78bc2b6c));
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
     * Splits the int into four bytes, XORs each with the constant, keeps only the low byte 0xA1
     * through the & 0xFF masks and reassembles them in the same order; i = 0 returns 0xA1A1A1A1,
     * and applying it twice returns the input.
     */
    private static int decodeInt(int i) {
        int[] data = new int[4];
        data[3] = (i >> 24) & 0xFF;
        data[2] = (i >> 16) & 0xFF;
        data[1] = (i >> 8) & 0xFF;
        data[0] = i & 0xFF;
        for (int j = 0; j < data.length; j++) {
            data[j] ^= 0x103da5a1;
        }
        return (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 24);
    }

}
