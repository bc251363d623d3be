/*
 * Shows the stored messages of one chat as a list and lets the user switch the sort order.
 * onCreate reads the chat selection from the launching intent into fields and starts a
 * MessageLoader. The loader queries the database through GB on a background thread and turns each
 * cursor row into an info object. Back on the UI thread it binds the list, sets the action bar
 * titles and colors, and may show a one-time notice dialog. The sort menu items flip a pair of
 * shared booleans and call loadMessages, which runs a fresh loader that reads the new order.
 */
package com.gb.atnfas;

import X.StringEncoder;
import X.TabColorChangedRelay;
import X.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gb.atnfas.settings.PreferenceScreen.Chats.view_messages;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The loader copies these fields when it is built, so changing them later only affects loads
 * started afterwards.
 */
public class ViewMessages extends BaseActivity {
    long chatSenderId;
    String jid;
    /**
     * A new adapter replaces this one after every load that returns a list.
     */
    ViewMessagesView adapter;
    /**
     * Nothing in this class assigns it, so it keeps Java's default of false when handed to each
     * loader.
     */
    boolean tableType;
    long chatId;
    /**
     * Comes from an intent extra or a fixed fallback. doInBackground compares it with a fixed
     * string to pick the query, and item clicks pass the same comparison on to GB.j.
     */
    String msgFromMe;

    // Decodes an obfuscated string constant.
    private static String unscrambleString(String scrambled) {
        // Each character is XORed with a key chosen by its index mod 4, and every fourth character
        // is bitwise-inverted instead. The cast to char keeps only the low 16 bits, so 0x29dc2
        // acts as 0x9dc2 and 0x56bb932c as 0x932c. An empty input gives an empty result.
        final StringBuilder unscrambled = new StringBuilder();
        final char[] chars = scrambled.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final char unscrambledCharacter;
            switch (i % 4) {
                case 0:
                    unscrambledCharacter = (char) (chars[i] ^ 0x29dc2);
                    break;
                case 1:
                    unscrambledCharacter = (char) (chars[i] ^ 0x56bb932c);
                    break;
                case 2:
                    unscrambledCharacter = (char) (chars[i] ^ 0xabc1e002);
                    break;
                default:
                    unscrambledCharacter = (char) ~chars[i];
                    break;
            }
            unscrambled.append(unscrambledCharacter);
        }
        return unscrambled.toString();
    }

    // Decodes an obfuscated int constant byte by byte.
    private static int unscrambleInt(int scrambled) {
        // Byte 0 is the lowest: for example 0x11223344 splits into 0x44, 0x33, 0x22 and 0x11.
        final int[] bytes = new int[4];
        bytes[3] = scrambled >> 24 & 0xff;
        bytes[2] = scrambled >> 16 & 0xff;
        bytes[1] = scrambled >> 8 & 0xff;
        bytes[0] = scrambled & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            // The XOR changes all 32 bits of each slot, but the 0xff masks on reassembly keep only
            // the low byte. Each byte is therefore XORed with 0x48.
            bytes[i] ^= 0x5f12a248;
        }
        // The bytes are put back in the same order they were split, so the result keeps the
        // input's byte layout.
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    /**
     * Gives the direction flag read by doInBackground: true makes the loader walk the cursor from
     * the last row to the first.
     */
    private boolean sortItems() {
        if (GB.getSharedBool(this, unscrambleString("").intern())) {
            return true;
        } else if (!GB.getSharedBool(this, unscrambleString("").intern())) {
            return true;
        }
        return false;
    }

    /**
     * onPreExecute shows a progress dialog, doInBackground turns cursor rows into info objects,
     * and onPostExecute dismisses the dialog and binds the list. As an inner class it reaches into
     * the enclosing activity for sortItems, the list view and the adapter field.
     */
    public class MessageLoader extends AsyncTask<info, Integer, ArrayList<info>> {
        Activity activity;
        ProgressDialog progressDialog;
        SQLiteOpenHelper sqLiteOpenHelper;
        String jid;
        String msgFromMe;
        long chatId;
        long chatSenderId;
        boolean tableType;

        // Decodes an obfuscated string constant.
        private static String unscrambleString(String scrambled) {
            // Uses the same character scheme as the activity's helper but its own keys. Again only
            // the low 16 bits count, so 0x3894d acts as 0x894d.
            final StringBuilder unscrambled = new StringBuilder();
            final char[] chars = scrambled.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                final char unscrambledCharacter;
                switch (i % 4) {
                    case 0:
                        unscrambledCharacter = (char) (chars[i] ^ 0x3894d);
                        break;
                    case 1:
                        unscrambledCharacter = (char) (chars[i] ^ 0x58381909);
                        break;
                    case 2:
                        unscrambledCharacter = (char) (chars[i] ^ 0xd968da65);
                        break;
                    default:
                        unscrambledCharacter = (char) ~chars[i];
                        break;
                }
                unscrambled.append(unscrambledCharacter);
            }
            return unscrambled.toString();
        }

        // Decodes an obfuscated int constant byte by byte.
        private static int unscrambleInt(int scrambled) {
            final int[] bytes = new int[4];
            bytes[3] = scrambled >> 24 & 0xff;
            bytes[2] = scrambled >> 16 & 0xff;
            bytes[1] = scrambled >> 8 & 0xff;
            bytes[0] = scrambled & 0xff;
            for (int i = 0; i < bytes.length; i++) {
                // Only this key's low byte, 0x06, survives the masks.
                bytes[i] ^= 0x47603706;
            }
            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
        }

        /**
         * Copies the chat selection so the query does not change if the activity reassigns its
         * fields while the task runs.
         */
        public MessageLoader(Activity activity, SQLiteOpenHelper sqLiteOpenHelper, String jid, String msgFromMe,
                             long chatId, boolean tableType, long chatSenderId) {
            this.activity = activity;
            this.sqLiteOpenHelper = sqLiteOpenHelper;
            this.jid = jid;
            this.msgFromMe = msgFromMe;
            this.chatId = chatId;
            this.chatSenderId = chatSenderId;
            this.tableType = tableType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the thread that called execute, which here is the UI thread, so
            // the dialog can be built here.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(GB.getString(unscrambleString("")
                    .intern(), activity));
            progressDialog.show();
        }

        @Override
        protected ArrayList<info> doInBackground(info... values) {
            ArrayList<info> table_array = new ArrayList<info>();
            Cursor cursor;
            SQLiteDatabase db;
            // A missing helper returns null. onPostExecute then binds no list but still runs the
            // notice-dialog check.
            if (sqLiteOpenHelper == null) {
                return null;
            }
            db = sqLiteOpenHelper.getReadableDatabase();
            // Read once per load, so a sort change only takes effect through the reload that the
            // menu triggers.
            boolean sortASC = ViewMessages.this.sortItems();
            // Chooses between two query calls; only the second one also receives chatSenderId.
            if (msgFromMe.equals(unscrambleString("")
                    .intern())) {
                cursor = GB.m(db, jid, chatId, tableType);
            } else {
                cursor = GB.i(db, jid, chatId, tableType,
                        chatSenderId);
            }
            // A null cursor gives an empty list rather than null, so the adapter and titles are
            // still set, with a count of zero.
            if (cursor == null) {
                return table_array;
            }
            String messages = unscrambleString("").intern();
            // This is a substring test on the Arrays.toString form of the column names. A column
            // whose name merely contains the searched text also counts as a match, and the
            // fallback name is not used.
            if (!(Arrays.toString(cursor.getColumnNames())).contains(unscrambleString("")
                    .intern())) {
                messages = unscrambleString("").intern();
            }
            String dates = unscrambleString("").intern();
            // Both branches build identical info objects and differ only in walk direction. Each
            // runs getCount times and moves the cursor after each read, so this branch lists rows
            // in the reverse of query order.
            if (sortASC) {
                // On an empty cursor getCount is 0, so the loop body never runs after this move.
                cursor.moveToLast();
                for (int i = 0; i < cursor.getCount(); i++) {
                    info table_info = new info();
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent. Nothing here catches it, so it propagates out of doInBackground.
                    table_info.messages = cursor.getString(cursor
                            .getColumnIndexOrThrow(messages));
                    table_info.date = cursor.getString(cursor
                            .getColumnIndexOrThrow(dates));
                    table_info.key_message = cursor.getString(cursor
                            .getColumnIndexOrThrow(unscrambleString("").intern()));
                    table_info.id = cursor.getLong(cursor
                            .getColumnIndexOrThrow(unscrambleString("").intern()));
                    // The sender row id is read as an int and stored as its decimal text, so 42
                    // becomes "42".
                    table_info.sender_jid_row_id = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(unscrambleString("")
                            .intern())));
                    table_array.add(table_info);
                    // The cursor moves before the log call, but the log uses the values already
                    // copied into table_info, so it still shows the current row.
                    cursor.moveToPrevious();
                    GB.printLog(unscrambleString("").intern() + table_info.messages
                            + unscrambleString("").intern()
                            + table_info.date);
                }

            } else {
                // Query order is kept here: the walk runs from the first row forward.
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    info table_info = new info();
                    table_info.messages = cursor.getString(cursor
                            .getColumnIndexOrThrow(messages));
                    table_info.date = cursor.getString(cursor
                            .getColumnIndexOrThrow(dates));
                    table_info.key_message = cursor.getString(cursor
                            .getColumnIndexOrThrow(unscrambleString("").intern()));
                    table_info.id = cursor.getLong(cursor
                            .getColumnIndexOrThrow(unscrambleString("").intern()));
                    table_info.sender_jid_row_id = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(unscrambleString("")
                            .intern())));
                    table_array.add(table_info);
                    cursor.moveToNext();
                }

            }
            return table_array;
        }

        @Override
        protected void onPostExecute(final ArrayList<info> array) {
            super.onPostExecute(array);
            // The isDestroyed check avoids dismissing a dialog whose window went away when the
            // activity was destroyed during the load.
            if (!activity.isDestroyed() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (array != null) {
                // The layout set in onCreate must contain a view with android.R.id.list.
                final ListView list = ViewMessages.this.findViewById(android.R.id.list);
                // Each load gets a new adapter, so a reload after a sort change replaces the rows
                // instead of appending to them.
                ViewMessages.this.adapter = new ViewMessagesView(activity,
                        array, unscrambleString("").intern());
                list.setAdapter(ViewMessages.this.adapter);
                // The listener captures this load's final array, so a click position indexes the
                // same list the adapter shows.
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Decodes an obfuscated string constant.
                    private static String unscrambleString(String scrambled) {
                        final StringBuilder unscrambled = new StringBuilder();
                        final char[] chars = scrambled.toCharArray();
                        for (int i = 0; i < chars.length; i++) {
                            final char unscrambledCharacter;
                            switch (i % 4) {
                                case 0:
                                    // Another copy of the character scheme with its own keys;
                                    // 0x39485 acts as 0x9485 after the char cast.
                                    unscrambledCharacter = (char) (chars[i] ^ 0x39485);
                                    break;
                                case 1:
                                    unscrambledCharacter = (char) (chars[i] ^ 0x5839720a);
                                    break;
                                case 2:
                                    unscrambledCharacter = (char) (chars[i] ^ 0xdb05327c);
                                    break;
                                default:
                                    unscrambledCharacter = (char) ~chars[i];
                                    break;
                            }
                            unscrambled.append(unscrambledCharacter);
                        }
                        return unscrambled.toString();
                    }

                    // Decodes an obfuscated int constant byte by byte.
                    private static int unscrambleInt(int scrambled) {
                        final int[] bytes = new int[4];
                        bytes[3] = scrambled >> 24 & 0xff;
                        bytes[2] = scrambled >> 16 & 0xff;
                        bytes[1] = scrambled >> 8 & 0xff;
                        bytes[0] = scrambled & 0xff;
                        for (int i = 0; i < bytes.length; i++) {
                            // Only the low byte, 0xe7, affects the result.
                            bytes[i] ^= 0x474bd2e7;
                        }
                        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position,
                                            long id) {
                        // Hands the tapped row's text, id and key to GB.j, with the activity and
                        // the msgFromMe comparison.
                        GB.j(activity, array.get(position).messages,
                                GB.m, array
                                        .get(position).id,
                                array.get(position).key_message,
                                msgFromMe.equals(unscrambleString("").intern()));
                    }
                });
                // Title setup sits inside a try, so a failure while resolving the contact name or
                // formatting only logs a trace and leaves the list bound.
                try {
                    if (GB.getBool(activity, unscrambleString("").intern())) {
                        // With the preference on, the formatted title gets one colored span across
                        // its whole length. Otherwise the plain formatted string is passed.
                        SpannableString user_name_title = new SpannableString(
                                String.format(
                                        GB.getString(unscrambleString("").intern(), activity),
                                        GB.rr().getDisplayName(GB.bb().getContact(StringEncoder.parseJid(jid))))
                        );
                        user_name_title.setSpan(new ForegroundColorSpan(GB.getIntfromKey(activity, unscrambleString("").intern())), 0, user_name_title.length(), 0);
                        ViewMessages.this.getSupportActionBar()
                                .A0J(user_name_title);
                    } else {
                        ViewMessages.this.getSupportActionBar().A0J(
                                String.format(GB.getString(unscrambleString("").intern(),
                                        activity),
                                        GB.rr().getDisplayName(GB.bb().getContact(StringEncoder.parseJid(jid)))));
                    }
                    // After the name title, a second A0J call gets a string built from another
                    // format with array.size(), using the same colored or plain choice.
                    if (GB.getBool(activity, unscrambleString("").intern())) {
                        SpannableString count_title = new SpannableString(
                                String.format(GB.getString(unscrambleString("").intern(),
                                        activity), array.size()));
                        count_title.setSpan(new ForegroundColorSpan(GB.getIntfromKey(activity, unscrambleString("").intern())), 0, count_title.length(), 0);
                        ViewMessages.this.getSupportActionBar().
                                A0J(count_title);
                    } else {
                        ViewMessages.this.getSupportActionBar()
                                .A0J(
                                        String.format(
                                                GB.getString(unscrambleString("").intern(),
                                                        activity),
                                                array.size()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each color tweak below has its own boolean preference; getIntfromKey supplies
                // the color value.
                if (GB.getBool(activity, unscrambleString("").intern())) {
                    list.getDivider().setColorFilter(GB.getIntfromKey(activity, unscrambleString("").intern()), PorterDuff.Mode.SRC);
                }
                if (GB.getBool(activity, unscrambleString("").intern())) {
                    list.setBackgroundColor(GB.getIntfromKey(activity, unscrambleString("").intern()));
                }
                if (GB.getBool(activity, unscrambleString("").intern())) {
                    ViewMessages.this.getSupportActionBar().A0D(
                            new ColorDrawable(GB.getIntfromKey(activity, unscrambleString("").intern())));
                }
            }
            // This runs even when array is null. The dialog keeps appearing on every load until
            // its shared flag is true. setCancelable(false) means back does not dismiss it, and
            // only the OK button sets the flag.
            try {
                if (!GB.getSharedBool(activity, unscrambleString("").intern())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        // Decodes an obfuscated string constant.
                        private static String unscrambleString(String scrambled) {
                            final StringBuilder unscrambled = new StringBuilder();
                            final char[] chars = scrambled.toCharArray();
                            for (int i = 0; i < chars.length; i++) {
                                final char unscrambledCharacter;
                                switch (i % 4) {
                                    case 0:
                                        // Same scheme again; here 0x45f67 acts as 0x5f67.
                                        unscrambledCharacter = (char) (chars[i] ^ 0x45f67);
                                        break;
                                    case 1:
                                        unscrambledCharacter = (char) (chars[i] ^ 0x5880cd06);
                                        break;
                                    case 2:
                                        unscrambledCharacter = (char) (chars[i] ^ 0xba726897);
                                        break;
                                    default:
                                        unscrambledCharacter = (char) ~chars[i];
                                        break;
                                }
                                unscrambled.append(unscrambledCharacter);
                            }
                            return unscrambled.toString();
                        }

                        // Decodes an obfuscated int constant byte by byte.
                        private static int unscrambleInt(int scrambled) {
                            final int[] bytes = new int[4];
                            bytes[3] = scrambled >> 24 & 0xff;
                            bytes[2] = scrambled >> 16 & 0xff;
                            bytes[1] = scrambled >> 8 & 0xff;
                            bytes[0] = scrambled & 0xff;
                            for (int i = 0; i < bytes.length; i++) {
                                // Only this key's low byte, 0x52, affects the result.
                                bytes[i] ^= 0x47753452;
                            }
                            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
                        }

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GB.setSharedBool(unscrambleString("").intern(),
                                    true, activity);
                        }
                    });
                    // GB.getLanguage picks one of two title and message pairs for the dialog.
                    if (GB.getLanguage()) {
                        builder.setTitle(unscrambleString("").intern());
                        builder.setMessage(unscrambleString("").intern());
                    } else {
                        builder.setTitle(unscrambleString("")
                                .intern());
                        builder.setMessage(unscrambleString("")
                                .intern());
                    }
                    builder.create().show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by the sort menu to refresh after it changes the preferences. It passes the current
     * field values to a new task.
     */
    public void loadMessages() {
        new MessageLoader(this, TabColorChangedRelay.dbHelper, jid, msgFromMe, chatId,
                tableType, chatSenderId).execute();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(GB.getID(unscrambleString("").intern(),
                unscrambleString("").intern(), this));
        if (GB.IsGB.equals(unscrambleString("").intern())) {
            this.getSupportActionBar().A0J(unscrambleString("").intern());
        }
        // setStatusBarColor exists only from API 21, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (GB.getBool(this, unscrambleString("").intern()))
                this.getWindow().setStatusBarColor(
                        GB.getIntfromKey(this, unscrambleString("").intern()));
        }
        // getStringExtra gives null when the extra is absent, and that null then reaches parseJid
        // in the title step.
        jid = getIntent().getStringExtra(unscrambleString("").intern());
        // The fallback covers an absent extra, so the equals call on msgFromMe in doInBackground
        // has a value in that case.
        if (getIntent().hasExtra(unscrambleString("").intern())) {
            msgFromMe = getIntent().getStringExtra(unscrambleString("").intern());
        } else {
            msgFromMe = unscrambleString("").intern();
        }
        // An absent id extra defaults to 0.
        chatId = getIntent().getLongExtra(unscrambleString("").intern(), 0);
        chatSenderId = getIntent().getLongExtra(unscrambleString("").intern(), 0);
        // The load starts only after every field is set, because the constructor copies them.
        new MessageLoader(this, TabColorChangedRelay.dbHelper, jid, msgFromMe, chatId,
                tableType, chatSenderId).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Used as the group id of the two sort items. setGroupCheckable on group 6 makes them an
        // exclusive pair.
        final int menuFlags = 6;
        // The edit item's id and title both come from GB.getID lookups. onOptionsItemSelected
        // matches the same id lookup.
        menu.add(6, GB.getID(unscrambleString("").intern(), unscrambleString("").intern(), this), 1,
                        GB.getID(unscrambleString("").intern(), unscrambleString("").intern(), this))
                .setIcon(android.R.drawable.ic_menu_edit);
        SubMenu subMenu;
        if (GB.IsGB.equals(unscrambleString("").intern())) {
            // The submenu gets id 2, which is then forced into the action bar with
            // SHOW_AS_ACTION_ALWAYS.
            subMenu = menu.addSubMenu(Menu.NONE, 2, 4, GB.group_sort_by());
            subMenu.setIcon(GB.ic_action_sort());
        } else {
            // In this branch the title and icon are resource ids computed by unscrambleInt instead
            // of GB calls.
            subMenu = menu.addSubMenu(Menu.NONE, 2, 4, unscrambleInt(928598244));
            subMenu.setIcon(unscrambleInt(926959841));
        }
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (GB.IsGB.equals(unscrambleString("").intern())) {
            // When the flag read here is false, item 4 is checked outright. Otherwise its check
            // state follows a stored flag.
            if (!GB.getSharedBool(this, unscrambleString("").intern())) {
                subMenu.add(menuFlags, 4, 1,
                        GB.group_sort_by_2()).setChecked(true);
            } else {
                subMenu.add(
                        menuFlags,
                        4,
                        1,
                        GB.group_sort_by_2())
                        .setChecked(
                                GB.getSharedBool(this, unscrambleString("").intern()));
            }
            subMenu.add(menuFlags, 5, 2,
                    GB.group_sort_by_3()).setChecked(
                    GB.getSharedBool(this, unscrambleString("").intern()));

        } else {
            if (!GB.getSharedBool(this, unscrambleString("").intern())) {
                subMenu.add(menuFlags, 4, 1, unscrambleInt(928598246)).setChecked(true);
            } else {
                subMenu.add(menuFlags, 4, 1,
                        unscrambleInt(928598246))
                        .setChecked(
                                GB.getSharedBool(this, unscrambleString("").intern()));
            }
            subMenu.add(menuFlags, 5, 2, unscrambleInt(928598247)).setChecked(
                    GB.getSharedBool(this, unscrambleString("").intern()));
        }
        // This runs after both items exist. exclusive=true unchecks one item when the other is
        // checked.
        subMenu.setGroupCheckable(6, true, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The edit item opens view_messages with this chat's jid and finishes this screen. There
        // is no return, so control falls through to the id checks below and ends at the superclass
        // call.
        if (itemId == GB.getID(unscrambleString("").intern(), unscrambleString("").intern(), this)) {
            Intent delete = new Intent(this,
                    view_messages.class);
            delete.putExtra(unscrambleString("").intern(), unscrambleString("").intern());
            delete.putExtra(unscrambleString("").intern(), jid);
            startActivity(delete);
            finish();
        }
        String sort_asc = unscrambleString("").intern();
        String sort_desc = unscrambleString("").intern();
        // Item 4 sets sort_desc true and sort_asc false, which keeps the pair opposite, then
        // reloads. Tapping the item that is already selected changes nothing but still returns
        // true.
        if (itemId == 4) {
            if (!GB.getSharedBool(this, sort_desc)) {
                GB.setSharedBool(sort_desc, true,
                        this);
                GB.setSharedBool(sort_asc, false,
                        this);
                item.setChecked(GB.getSharedBool(this,
                        sort_desc));
                loadMessages();
            }
            return true;
        }
        // This mirrors item 4 with the roles of sort_asc and sort_desc swapped.
        if (itemId == 5) {
            if (!GB.getSharedBool(this, sort_asc)) {
                GB.setSharedBool(sort_asc, true,
                        this);
                GB
                        .setSharedBool(sort_desc, false, this);
                item.setChecked(GB.getSharedBool(this,
                        sort_asc));
                loadMessages();
            }
            return true;
        }
        // Ids other than 4 and 5, including the edit item, reach the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
