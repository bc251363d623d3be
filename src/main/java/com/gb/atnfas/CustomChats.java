/*
 * Shows a list of per-chat preference entries read from one of three SharedPreferences files. The
 * file is picked by a mode string taken from the launching Intent, and tapping an entry opens a
 * per-contact screen. onCreate sets mode first, then prefs, and only after that builds the
 * CustomPrivacyView adapter from fill(). getBlockedList, getExemptList, fill and both menu
 * handlers all read mode or prefs, so they depend on onCreate having run. The click handler reads
 * the tapped position from getBlockedList or getExemptList, depending on mode, and then finishes
 * this activity.
 */
package com.gb.atnfas;

import X.StringEncoder;
import X.BaseActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miriza.settings.SettingsJidNotificationActivity;
import com.gb.atnfas.settings.GBPrivacy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomChats extends BaseActivity implements MethodPrivacy {

    ListView listView;
    /**
     * Static, so one flag is shared by every instance; onCreate sets it and onBackPressed clears
     * it.
     */
    public static boolean active = false;
    /**
     * Chosen in onCreate from an Intent extra; it selects the preferences file, the list fill
     * returns, whether the menu is shown and what a tap opens.
     */
    String mode;
    /**
     * Preferences file for the current mode; getBlockedList and getExemptList scan all of its
     * entries.
     */
    SharedPreferences prefs;
    CustomPrivacyView adapter;
    /**
     * Starts at 0 and is only read, by the click handler when it chooses a request code.
     */
    int selectedPosition = 0;
    public static String[] name_tabs;

    static {
        // Two tab labels built once, when the class is loaded.
        CustomChats.name_tabs = new String[]{decodeString3("").intern(), decodeString3("").intern()};
    }

    /**
     * Transforms each char by its index mod 4: indexes 0, 1 and 2 are XORed with their own
     * constant, and every fourth char is bitwise complemented. The cast to char keeps only the low
     * 16 bits, so only the low 16 bits of each constant take effect. For example, 0x5408c acts as
     * 0x408c, and index 5 (5 % 4 = 1) uses 0x52e3.
     */
    private static String decodeString3(final String s) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (charArray[i] ^ 0x5408c));
                    continue;
                }
                case 1: {
                    sb.append((char) (charArray[i] ^ 0x59fc52e3));
                    continue;
                }
                case 2: {
                    sb.append((char) (charArray[i] ^ 0x164e71a7));
                    continue;
                }
                default: {
                    sb.append((char) (~charArray[i]));
                    continue;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Splits n into its four bytes, XORs each byte with the constant and reassembles them in the
     * same order. Masking with 0xFF leaves only the constant's low byte 0x48 in effect, so
     * 0x12345678 becomes 0x5a7c1e30.
     */
    private static int decodeInt3(final int n) {
        final int[] array = new int[4];
        array[3] = (n >> 24 & 0xFF);
        array[2] = (n >> 16 & 0xFF);
        array[1] = (n >> 8 & 0xFF);
        array[0] = (n & 0xFF);
        for (int i = 0; i < array.length; ++i) {
            array[i] ^= 0x225fa048;
        }
        return ((array[0] & 0xFF) | (array[1] & 0xFF) << 8 | (array[2] & 0xFF) << 16 | (array[3] & 0xFF) << 24);
    }

    /**
     * Scans every prefs entry and keeps those whose key contains one decoded marker and whose
     * value, as a string, equals a decoded value. A new list is built on each call, in the map's
     * iteration order, which getAll does not specify.
     */
    @Override
    public List<data> getBlockedList() {
        final Map<String, ?> all = this.prefs.getAll();
        final List<data> list = new ArrayList<data>();
        for (final Map.Entry<String, ?> entry : all.entrySet()) {
            final data data = new data();
            data.key = entry.getKey();
            data.value = entry.getValue().toString();
            if (data.key.contains(decodeString3("").intern()) && data.value.equals(decodeString3("").intern())) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Same scan as getBlockedList with its own pair of decoded strings, so the two lists are
     * filtered independently from the same prefs.
     */
    @Override
    public List<data> getExemptList() {
        final Map<String, ?> all = this.prefs.getAll();
        final List<data> list = new ArrayList<data>();
        for (final Map.Entry<String, ?> entry : all.entrySet()) {
            final data data = new data();
            data.key = entry.getKey();
            data.value = entry.getValue().toString();
            if (data.key.contains(decodeString3("").intern()) && data.value.equals(decodeString3("").intern())) {
                list.add(data);
            }
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared after the default handling has finished the activity.
        CustomChats.active = false;
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(GB.getID(decodeString3("").intern(), decodeString3("").intern(), this));
        CustomChats.active = true;
        final Intent intent = this.getIntent();
        // Mode is set only when this extra is present: two recognised values each map to their own
        // mode, and any other value maps to a third.
        if (intent.hasExtra(decodeString3("").intern())) {
            if (intent.getStringExtra(decodeString3("").intern()).equals(decodeString3("").intern())) {
                this.mode = decodeString3("").intern();
            } else if (intent.getStringExtra(decodeString3("").intern()).equals(decodeString3("").intern())) {
                this.mode = decodeString3("").intern();
            } else {
                this.mode = decodeString3("").intern();
            }
        }
        this.listView = (ListView) this.findViewById(GB.getID(decodeString3("").intern(), decodeString3("").intern(), this));
        final String colorKey = decodeString3("").intern();
        // When this option is on, the title is wrapped in a SpannableString with a
        // ForegroundColorSpan over its full length, using the color stored under the same key;
        // otherwise the plain app name is used.
        if (GB.getBool(this, colorKey)) {
            final SpannableString text = new SpannableString(this.getString(GB.launcher_app_name()));
            text.setSpan(new ForegroundColorSpan(GB.getIntfromKey(this, colorKey)), 0, text.length(), 0);
            this.getSupportActionBar().setTitle(text);
        } else {
            this.getSupportActionBar().setTitle(this.getString(GB.launcher_app_name()));
        }
        GB.ActionBarColor(this.getSupportActionBar());
        GB.StatusNavColorContacts(this.getWindow(), 223);
        // prefs has to be chosen here, before any list is built, because getBlockedList,
        // getExemptList and fill all read it.
        if (this.mode.equals(decodeString3("").intern())) {
            this.prefs = this.getSharedPreferences(decodeString3("").intern(), 0);
        } else if (this.mode.equals(decodeString3("").intern())) {
            this.prefs = this.getSharedPreferences(decodeString3("").intern(), 0);
        } else {
            this.prefs = this.getSharedPreferences(decodeString3("").intern(), 0);
        }
        // The array is sized from one scan, and each loop pass calls getBlockedList again, which
        // rescans prefs.
        final String[] items = new String[this.getBlockedList().size()];
        for (int i = 0; i < items.length; ++i) {
            items[i] = this.getBlockedList().get(i).key;
        }
        // The adapter keeps the list fill returns now; fill builds a new list on every call, so
        // later prefs changes are not shown through this adapter.
        final CustomPrivacyView adapter = this.adapter = new CustomPrivacyView(this, this.fill());
        this.listView.setAdapter(adapter);
        GB.applyBackground(this.listView);
        // A toast appears only when a further extra is present and the list is empty; the language
        // check is tested first, then mode picks among the remaining messages.
        if (intent.hasExtra(decodeString3("").intern()) && this.fill().size() == 0) {
            if (GB.getLanguage()) {
                GB.ShowToast(decodeString3("").intern(), this);
            } else if (this.mode.equals(decodeString3("").intern())) {
                GB.ShowToast(decodeString3("").intern(), this);
            } else if (this.mode.equals(decodeString3("").intern())) {
                GB.ShowToast(decodeString3("").intern(), this);
            } else {
                GB.ShowToast(decodeString3("").intern(), this);
            }
        }
        // Nothing happens on a tap unless GB.IsGB equals the decoded value tested in each branch.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
                if (CustomChats.this.mode.equals(decodeString("").intern())) {
                    if (GB.IsGB.equals(decodeString("").intern())) {
                        // The jid is the entry key with a decoded marker removed; it is passed to
                        // the resolver after StringEncoder.decode and also, as it is, as an extra.
                        final String jid = CustomChats.this.getBlockedList().get(n).key.replace(decodeString("").intern(), "");
                        GB.object_jid = GB.getJidResolver().resolve(StringEncoder.decode(jid));
                        final Intent intent = new Intent(CustomChats.this, GBPrivacy.class);
                        intent.putExtra(decodeString("").intern(), true);
                        intent.putExtra(decodeString("").intern(), jid);
                        CustomChats.this.startActivity(intent);
                        CustomChats.this.finish();
                    }
                } else if (CustomChats.this.mode.equals(decodeString("").intern())) {
                    if (GB.IsGB.equals(decodeString("").intern())) {
                        final String jid = CustomChats.this.getExemptList().get(n).key.replace(decodeString("").intern(), "");
                        GB.object_jid = GB.getJidResolver().resolve(StringEncoder.decode(jid));
                        final Intent intent2 = new Intent(CustomChats.this, SettingsJidNotificationActivity.class);
                        intent2.putExtra(decodeString("").intern(), jid);
                        // The request code, 12 or 16, depends on whether the entry at
                        // selectedPosition, not the tapped one, contains the marker.
                        final String selectedKey = CustomChats.this.getExemptList().get(CustomChats.this.selectedPosition).key;
                        final String marker = decodeString("").intern();
                        if (selectedKey.contains(marker)) {
                            CustomChats.this.startActivityForResult(intent2, 12);
                        } else {
                            CustomChats.this.startActivityForResult(intent2, 16);
                        }
                        CustomChats.this.finish();
                    }
                } else if (GB.IsGB.equals(decodeString("").intern())) {
                    final String jid = CustomChats.this.getBlockedList().get(n).key.replace(decodeString("").intern(), "");
                    GB.object_jid = GB.getJidResolver().resolve(StringEncoder.decode(jid));
                    final Intent intent3 = new Intent(CustomChats.this, DownloadManager.class);
                    intent3.putExtra(decodeString("").intern(), true);
                    intent3.putExtra(decodeString("").intern(), jid);
                    CustomChats.this.startActivity(intent3);
                    CustomChats.this.finish();
                }
            }

            // Same per-index char transform as decodeString3, with its own three XOR constants;
            // only their low 16 bits take effect.
            private static String decodeString(final String s) {
                final StringBuilder sb = new StringBuilder();
                final char[] charArray = s.toCharArray();
                for (int i = 0; i < charArray.length; ++i) {
                    switch (i % 4) {
                        case 0: {
                            sb.append((char) (charArray[i] ^ 0x536ec));
                            continue;
                        }
                        case 1: {
                            sb.append((char) (charArray[i] ^ 0x59fb0903));
                            continue;
                        }
                        case 2: {
                            sb.append((char) (charArray[i] ^ 0x14b3e466));
                            continue;
                        }
                        default: {
                            sb.append((char) (~charArray[i]));
                            continue;
                        }
                    }
                }
                return sb.toString();
            }

            // Same byte-wise XOR as decodeInt3; only the constant's low byte 0x09 takes effect.
            private static int decodeInt(final int n) {
                final int[] array = new int[4];
                array[3] = (n >> 24 & 0xFF);
                array[2] = (n >> 16 & 0xFF);
                array[1] = (n >> 8 & 0xFF);
                array[0] = (n & 0xFF);
                for (int i = 0; i < array.length; ++i) {
                    array[i] ^= 0x743da209;
                }
                return ((array[0] & 0xFF) | (array[1] & 0xFF) << 8 | (array[2] & 0xFF) << 16 | (array[3] & 0xFF) << 24);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is inflated only for either of two modes, and its first item is disabled when
        // fill returns no entries. Returning true shows the menu even when nothing was inflated.
        if (this.mode.equals(decodeString3("").intern()) || this.mode.equals(decodeString3("").intern())) {
            this.getMenuInflater().inflate(GB.getID(decodeString3("").intern(), decodeString3("").intern(), this), menu);
            if (this.fill().size() == 0) {
                menu.getItem(0).setEnabled(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (this.mode.equals(decodeString3("").intern()) || this.mode.equals(decodeString3("").intern())) {
            // GB.resetPrefs runs on the current prefs only for the same two mode tests and a
            // matching item id. Every selection is then logged and passed to the default handler.
            if (itemId == GB.getID(decodeString3("").intern(), decodeString3("").intern(), this)) {
                GB.resetPrefs(this.prefs, this);
            }
        }
        final String message = decodeString3("").intern() + menuItem + decodeString3("").intern();
        Log.d(decodeString3("").intern(), message);
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public List<data> fill() {
        // Returns getBlockedList for either of two modes and getExemptList for every other mode;
        // the adapter, the empty-list toast check and the menu all use it.
        if (!this.mode.equals(decodeString3("").intern()) && !this.mode.equals(decodeString3("").intern())) {
            return this.getExemptList();
        }
        return this.getBlockedList();
    }
}
