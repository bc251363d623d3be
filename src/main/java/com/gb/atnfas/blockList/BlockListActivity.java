/*
 * Shows the blocked-contacts list: onCreate inflates the layout, sets the action bar title, tinted
 * when a boolean preference is on, colors the bars, loads the entries through getBlockedList and
 * binds them with BlockListView. The list field is shared by the adapter and the click listener,
 * so a clicked position indexes the same list the adapter draws. A click opens Conversation with
 * that entry's receipt number, but only when GB.IsGB equals a decoded value.
 */
package com.gb.atnfas.blockList;

import X.BaseActivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miriza.Conversation;
import com.gb.atnfas.GB;

import java.util.ArrayList;

public class BlockListActivity extends BaseActivity implements BlockMethods {
    BlockListView adapter;
    ListView listView;
    /**
     * The same instance is handed to the adapter; replacing this field without building a new
     * adapter would make click positions point into a list that is not the one on screen.
     */
    ArrayList<ObjectList> objectListArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before findViewById, or the ListView lookup returns null.
        setContentView(GB.getID(decode("").intern(), decode("").intern(), this));
        this.listView = (ListView) findViewById(GB.getID(decode("").intern(), decode("").intern(), this));
        String colorKey = decode("").intern();
        boolean colored = GB.getBool(this, colorKey);
        String titleKey = decode("").intern();
        // The same key reads both the on/off flag and the color, and the span runs from 0 to
        // length, so the whole title is tinted.
        if (colored) {
            SpannableString s = new SpannableString(GB.getString(titleKey));
            s.setSpan(new ForegroundColorSpan(GB.getIntfromKey(this, colorKey)), 0, s.length(), 0);
            getSupportActionBar().A0J(s);
        } else {
            getSupportActionBar().A0J(GB.getString(titleKey));
        }
        GB.ActionBarColor(getSupportActionBar());
        GB.StatusNavColorContacts(getWindow(), 223);
        // Loaded before the adapter is built, because the adapter reads this list for its count
        // and rows.
        this.objectListArrayList = getBlockedList();
        this.adapter = new BlockListView(this, this.objectListArrayList);
        this.listView.setAdapter(this.adapter);
        Drawable divider = GB.getDrawable(this, GB.getID(decode("").intern(), decode("").intern(), this));
        this.listView.setDivider(divider);
        GB.styleView(this.listView);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The anonymous listener has its own decode and xorBytes with different constants, so
            // strings decoded inside it go through these helpers, not the outer ones.
            private static int xorBytes(int i) {
                int[] bytes = new int[4];
                bytes[3] = (i >> 24) & 255;
                bytes[2] = (i >> 16) & 255;
                bytes[1] = (i >> 8) & 255;
                bytes[0] = i & 255;
                for (int j = 0; j < bytes.length; j++) {
                    bytes[j] = bytes[j] ^ 0x3565c6b9;
                }
                return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
            }

            private static String decode(String str) {
                StringBuilder result = new StringBuilder();
                char[] chars = str.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    switch (i % 4) {
                        case 0:
                            result.append((char) (chars[i] ^ 0x3e610));
                            break;
                        case 1:
                            result.append((char) (chars[i] ^ 0x58561167));
                            break;
                        case 2:
                            result.append((char) (chars[i] ^ 0x42fec864));
                            break;
                        default:
                            result.append((char) (~chars[i]));
                            break;
                    }
                }
                return result.toString();
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // When the check fails, the click does nothing.
                if (GB.IsGB.equals(decode("").intern())) {
                    Intent intent = new Intent(BlockListActivity.this, Conversation.class);
                    // The position indexes objectListArrayList directly, which matches the row
                    // because the adapter's count comes from the same list.
                    intent.putExtra(decode("").intern(), BlockListActivity.this.objectListArrayList.get(position).getReceipt_number());
                    BlockListActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public ArrayList<ObjectList> getBlockedList() {
        return GB.getBlockList();
    }

    /**
     * Same per-index rule as the listener's decode: index modulo 4 picks an XOR with one of three
     * constants or a bitwise complement, truncated to a 16-bit char.
     */
    private static String decode(String str) {
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x32cbe));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x5810e6f2));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xebf96229));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }
        return result.toString();
    }

    /**
     * Each byte of i is XORed with 0xef, the low byte of the constant; for example, 0x01020304
     * becomes 0xeeedeceb.
     */
    private static int xorBytes(int i) {
        int[] bytes = new int[4];
        bytes[3] = (i >> 24) & 255;
        bytes[2] = (i >> 16) & 255;
        bytes[1] = (i >> 8) & 255;
        bytes[0] = i & 255;
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = bytes[j] ^ 0xf9cf2fef;
        }
        return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
    }
}
