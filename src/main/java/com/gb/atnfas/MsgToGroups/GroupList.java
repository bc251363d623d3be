/*
 * Lists the stored group messages held in a database helper and lets the user create, edit, delete
 * or send them. getListGroup loads rows into object_alerts and updateListview puts a new
 * AdapterScheduler over that list, so the two are called as a pair after any change to the stored
 * data. Each adapter row reads object_alerts by its captured position, so a delete removes the
 * database row and the list entry at the same index before the list is rebuilt. Editing and
 * creating hand off to AddMessage through an Intent, and onResume reloads the rows when the user
 * comes back. Sending asks for confirmation, splits the row's recipient string into contacts and
 * hands them to MsgSenderTask.
 */
package com.gb.atnfas.MsgToGroups;

import X.StringEncoder;
import X.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.gb.atnfas.CodesOther.CancelClickListener;
import com.gb.atnfas.GB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupList extends BaseActivity {

    /**
     * Its adapter is replaced on every updateListview call rather than updated in place.
     */
    private ListView listView;
    /**
     * Created in onCreate, so anything that uses it earlier would see null; each database step
     * here is wrapped in open() and close().
     */
    private SQLiteAdapter sqLiteAdapter;
    /**
     * Rows shown in the list, indexed directly by adapter and context-menu positions, so it must
     * hold the same rows in the same order as the adapter in use.
     */
    private ArrayList<object_alert> object_alerts;

    // Decodes an obfuscated integer constant.
    private static int decodeInt(int value) {
        // Splits the int into four bytes, least significant at index 0, each masked to the range
        // 0..255.
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            // XOR with a full int also sets high bits, but the & 0xff during reassembly drops
            // them, so each byte is in effect flipped by the key's low byte only and running the
            // method twice returns the input.
            bytes[i] ^= 0x98b029ee;
        }
        // Reassembles the bytes in the same order they were split, giving back a full 32-bit int.
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String value) {
        StringBuilder builder = new StringBuilder();
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Characters cycle through four treatments by index: three XOR with a key (the char
            // cast keeps only its low 16 bits) and every fourth is bitwise complemented; each
            // treatment is its own inverse.
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x30870));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x56dafc29));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x15e20d75));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Replaces object_alerts with the rows from listGroupMsg, with its own open/close around the
     * query; the list on screen does not change until updateListview runs.
     */
    private void getListGroup() {
        object_alerts = new ArrayList<object_alert>();
        sqLiteAdapter.open();
        object_alerts = sqLiteAdapter.listGroupMsg();
        sqLiteAdapter.close();
    }

    /**
     * The new adapter is built over whatever list object_alerts refers to at this moment, so after
     * getListGroup swaps in a new list this must run again for the view to show it.
     */
    private void updateListview() {
        AdapterScheduler adapterScheduler = new AdapterScheduler(this);
        adapterScheduler.notifyDataSetChanged();

        listView.setAdapter(adapterScheduler);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is the long-pressed row, used below as an index into object_alerts.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Delete: the row's id is read before remove() because removal shifts later rows down, and
        // the adapter is rebuilt so positions match the shortened list.
        if (item.getItemId() == GB.getID(decodeString("").intern(), decodeString("").intern(), this)) {
            sqLiteAdapter.open();
            sqLiteAdapter.deleteGroupMsg_message(object_alerts.get(info.position).get_id());
            object_alerts.remove(info.position);

            updateListview();
            sqLiteAdapter.close();
        } else if (item.getItemId() == GB.getID(decodeString("").intern(), decodeString("").intern(), this)) {
            Intent s = new Intent(this, AddMessage.class);

            String message = object_alerts.get(info.position).getText_message();
            s.putExtra(decodeString("").intern(), message);
            String rec = object_alerts.get(info.position).getReceipt();
            s.putExtra(decodeString("").intern(), rec);
            int id = object_alerts.get(info.position).get_id();
            s.putExtra(decodeString("").intern(), id);
            startActivity(s);
        }
        // Whichever branch ran, the result reported is the one from super.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        // A preference flag chooses between a title coloured by a ForegroundColorSpan over its
        // whole length (0 to s.length()) and a plain title.
        if (GB.getBool(this, decodeString("").intern()))
        {
            SpannableString s = new SpannableString(decodeString("").intern());
            s.setSpan(new ForegroundColorSpan(GB.getIntfromKey(this, decodeString("").intern())), 0, s.length(), 0);
            getSupportActionBar().A0J(s);
        } else {
            getSupportActionBar().A0J(decodeString("").intern());
        }
        // A second flag chooses between GB.ActionBarColor and a fixed colour parsed with
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
        if (GB.getBool(this, decodeString("").intern()))
        {
            GB.ActionBarColor(getSupportActionBar());
        } else {
            getSupportActionBar().A0D(new ColorDrawable(Color.parseColor(decodeString("").intern())));
        }
        // Window.setStatusBarColor exists only from API 21, so the guard keeps older devices from
        // calling a method they lack.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.parseColor(decodeString("").intern()));
        }
        // Applied on every API level, after the Lollipop-only status bar colour above.
        GB.StatusNavColorContacts(getWindow(), 223);

        // The list must be found before updateListview runs, since that method sets the adapter on
        // it.
        listView = (ListView) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));

        GB.a5(listView);

        ImageView add = (ImageView) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        // The add button opens AddMessage with no extras, unlike the edit paths, which pass a
        // row's text, recipients and id.
        add.setOnClickListener(new View.OnClickListener() {
            // Decodes an obfuscated integer constant.
            private static int decodeAddInt(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] ^= 0x778f78f;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            // Decodes an obfuscated string literal.
            private static String decodeAddString(String value) {
                StringBuilder builder = new StringBuilder();
                char[] chars = value.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    switch (i % 4) {
                        case 0:
                            builder.append((char) (chars[i] ^ 0x3e081));
                            break;
                        case 1:
                            builder.append((char) (chars[i] ^ 0x58558b38));
                            break;
                        case 2:
                            builder.append((char) (chars[i] ^ 0x42d2a486));
                            break;
                        default:
                            builder.append((char) ~chars[i]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void onClick(View v) {
                Intent s = new Intent(GroupList.this, AddMessage.class);
                startActivity(s);

            }
        });

        // Must be assigned before getListGroup, which dereferences it.
        sqLiteAdapter = new SQLiteAdapter(getApplicationContext());

        // The first load and display happen here; by the activity lifecycle onResume follows and
        // loads the rows again.
        sqLiteAdapter.open();
        getListGroup();
        updateListview();
        sqLiteAdapter.close();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu resource is inflated only when the pressed view's id matches the list's id; any
        // other view gets only what super adds.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        if (v.getId() == GB.getID(decodeString("").intern(), decodeString("").intern(), this)) {
            inflater.inflate(GB.getID(decodeString("").intern(), decodeString("").intern(), this), menu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // After inflating, one item is retitled with GB.getStr(GB.clear); returning true lets the
        // menu show.
        getMenuInflater().inflate(GB.getID(decodeString("").intern(), decodeString("").intern(), this), menu);
        menu.findItem(GB.getID(decodeString("").intern(), decodeString("").intern(), this)).setTitle(GB.getStr(GB.clear));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // First option creates a new entry; second deletes every stored message, then reloads from
        // the database instead of clearing object_alerts locally, so the list shows whatever
        // remains stored.
        if (item.getItemId() == GB.getID(decodeString("").intern(), decodeString("").intern(), this))
        {
            Intent s = new Intent(this, AddMessage.class);
            startActivity(s);
        } else if (item.getItemId() == GB.getID(decodeString("").intern(), decodeString("").intern(), this))
        {

            sqLiteAdapter.open();
            sqLiteAdapter.deleteGroupMsg_messages();
            getListGroup();
            updateListview();
            sqLiteAdapter.close();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Reloading on each resume is what makes rows added or edited in AddMessage appear once
        // the user comes back.
        super.onResume();
        getListGroup();
        updateListview();

    }

    /**
     * Calls GB.r once per contact, in list order, with the element's toString() and the message;
     * an empty list makes no calls and a null element throws NullPointerException.
     */
    public void sendMsg(String s, ArrayList<Object> contacts) {
        Object[] array = contacts.toArray();

        for (Object a : array) {
            GB.r(a.toString(), s);
        }
    }

    /**
     * Raw ArrayAdapter over object_alerts whose getView builds each row from scratch and wires its
     * click, long-click, popup and send handlers with the row's position captured.
     */
    class AdapterScheduler extends ArrayAdapter {
        /**
         * The activity passed in, used for inflating, resource lookups, the popup and the editor
         * Intent.
         */
        Activity context;


        public AdapterScheduler(Activity context) {
            // Passing object_alerts makes the adapter's count equal to that list's size.
            super(context, GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(), context), object_alerts);
            this.context = context;

        }

        // Decodes an obfuscated integer constant.
        private static int decodeAdapterInt(int value) {
            int[] bytes = new int[4];
            bytes[3] = value >> 24 & 0xff;
            bytes[2] = value >> 16 & 0xff;
            bytes[1] = value >> 8 & 0xff;
            bytes[0] = value & 0xff;
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= 0x37594cf5;
            }
            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
        }

        // Decodes an obfuscated string literal.
        private static String decodeAdapterString(String value) {
            StringBuilder builder = new StringBuilder();
            char[] chars = value.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x4dc3f));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x59d3e960));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0xa0e0e6af));
                        break;
                    default:
                        builder.append((char) ~chars[i]);
                        break;
                }
            }
            return builder.toString();
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call and the recycled view argument is not used, so
            // no state carries over between rows.
            View single_item_view = inflater.inflate(GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(), context), null);
            TextView receiptView = (TextView) single_item_view.findViewById(GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(), context));
            TextView message = (TextView) single_item_view.findViewById(GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(), context));
            ImageView imageView = (ImageView) single_item_view.findViewById(GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(), context));
            final ImageButton buttonop = (ImageButton) single_item_view.findViewById(GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(), context));

            // GB styling helpers are applied to the recipient text, message text and whole row
            // before listeners are attached.
            GB.g(receiptView);
            GB.e(message);
            GB.a5(single_item_view);
            // Anchored to the row; its items are added only when the row is long-pressed.
            final PopupMenu p = new PopupMenu(context, single_item_view);
            p.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                // Decodes an obfuscated integer constant.
                private static int decodePopupInt(int value) {
                    int[] bytes = new int[4];
                    bytes[3] = value >> 24 & 0xff;
                    bytes[2] = value >> 16 & 0xff;
                    bytes[1] = value >> 8 & 0xff;
                    bytes[0] = value & 0xff;
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] ^= 0xdffea850;
                    }
                    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
                }

                // Decodes an obfuscated string literal.
                private static String decodePopupString(String value) {
                    StringBuilder builder = new StringBuilder();
                    char[] chars = value.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        switch (i % 4) {
                            case 0:
                                builder.append((char) (chars[i] ^ 0x3e138));
                                break;
                            case 1:
                                builder.append((char) (chars[i] ^ 0x5855927f));
                                break;
                            case 2:
                                builder.append((char) (chars[i] ^ 0x42d38694));
                                break;
                            default:
                                builder.append((char) ~chars[i]);
                                break;
                        }
                    }
                    return builder.toString();
                }

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Id 0 is delete and any other id is edit; the long-click handler adds exactly
                    // ids 0 and 1.
                    if (menuItem.getItemId() == 0) {
                        sqLiteAdapter.open();
                        // position was captured when this row was built; the whole adapter is
                        // rebuilt right after removal, so no row keeps a stale position.
                        sqLiteAdapter.deleteGroupMsg_message(object_alerts.get(position).get_id());
                        object_alerts.remove(position);

                        updateListview();
                        sqLiteAdapter.close();
                    } else {
                        Intent s = new Intent(context, AddMessage.class);

                        String message = object_alerts.get(position).getText_message();
                        s.putExtra(decodePopupString("").intern(), message);
                        String rec = object_alerts.get(position).getReceipt();
                        s.putExtra(decodePopupString("").intern(), rec);
                        int id = object_alerts.get(position).get_id();
                        s.putExtra(decodePopupString("").intern(), id);
                        startActivity(s);
                    }
                    // Reports the click as not consumed, whichever item was chosen.
                    return false;
                }
            });

            single_item_view.setOnLongClickListener(new View.OnLongClickListener() {
                // Decodes an obfuscated integer constant.
                private static int decodeLongClickInt(int value) {
                    int[] bytes = new int[4];
                    bytes[3] = value >> 24 & 0xff;
                    bytes[2] = value >> 16 & 0xff;
                    bytes[1] = value >> 8 & 0xff;
                    bytes[0] = value & 0xff;
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] ^= 0xaa6a2b4c;
                    }
                    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
                }

                // Decodes an obfuscated string literal.
                private static String decodeLongClickString(String value) {
                    StringBuilder builder = new StringBuilder();
                    char[] chars = value.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        switch (i % 4) {
                            case 0:
                                builder.append((char) (chars[i] ^ 0x4bc69));
                                break;
                            case 1:
                                builder.append((char) (chars[i] ^ 0x59d03f81));
                                break;
                            case 2:
                                builder.append((char) (chars[i] ^ 0x795f3406));
                                break;
                            default:
                                builder.append((char) ~chars[i]);
                                break;
                        }
                    }
                    return builder.toString();
                }

                @Override
                public boolean onLongClick(View v) {
                    // Clearing first stops repeated long presses from stacking duplicate items,
                    // and ids 0 and 1 match the checks in onMenuItemClick.
                    p.getMenu().clear();
                    p.getMenu().add(0, 0, 0, GB.getStr(decodeLongClickString("").intern()));
                    p.getMenu().add(0, 1, 0, GB.getStr(decodeLongClickString("").intern()));
                    p.show();

                    // Returning true consumes the long press, so the row's click listener does not
                    // also open the editor.
                    return true;
                }
            });
            single_item_view.setOnClickListener(new View.OnClickListener() {
                // Decodes an obfuscated string literal.
                private static String decodeItemClickString(String value) {
                    StringBuilder builder = new StringBuilder();
                    char[] chars = value.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        switch (i % 4) {
                            case 0:
                                builder.append((char) (chars[i] ^ 0x33e8c));
                                break;
                            case 1:
                                builder.append((char) (chars[i] ^ 0x581c5a41));
                                break;
                            case 2:
                                builder.append((char) (chars[i] ^ 0x1c07e724));
                                break;
                            default:
                                builder.append((char) ~chars[i]);
                                break;
                        }
                    }
                    return builder.toString();
                }

                // Decodes an obfuscated integer constant.
                private static int decodeItemClickInt(int value) {
                    int[] bytes = new int[4];
                    bytes[3] = value >> 24 & 0xff;
                    bytes[2] = value >> 16 & 0xff;
                    bytes[1] = value >> 8 & 0xff;
                    bytes[0] = value & 0xff;
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] ^= 0xe0088e1d;
                    }
                    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
                }

                @Override
                public void onClick(View v) {
                    // A plain tap opens the editor with the same three extras as the edit paths
                    // elsewhere in this file.
                    Intent s = new Intent(GroupList.this, AddMessage.class);

                    String message = object_alerts.get(position).getText_message();
                    s.putExtra(decodeItemClickString("").intern(), message);
                    String rec = object_alerts.get(position).getReceipt();
                    s.putExtra(decodeItemClickString("").intern(), rec);
                    int id = object_alerts.get(position).get_id();
                    s.putExtra(decodeItemClickString("").intern(), id);
                    startActivity(s);
                }
            });
            buttonop.setOnClickListener(new View.OnClickListener() {
                // Decodes an obfuscated integer constant.
                private static int decodeButtonInt(int value) {
                    int[] bytes = new int[4];
                    bytes[3] = value >> 24 & 0xff;
                    bytes[2] = value >> 16 & 0xff;
                    bytes[1] = value >> 8 & 0xff;
                    bytes[0] = value & 0xff;
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] ^= 0xa8f5dde8;
                    }
                    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
                }

                // Decodes an obfuscated string literal.
                private static String decodeButtonString(String value) {
                    StringBuilder builder = new StringBuilder();
                    char[] chars = value.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        switch (i % 4) {
                            case 0:
                                builder.append((char) (chars[i] ^ 0x52d32));
                                break;
                            case 1:
                                builder.append((char) (chars[i] ^ 0x59f081d4));
                                break;
                            case 2:
                                builder.append((char) (chars[i] ^ 0xe4fa4d83));
                                break;
                            default:
                                builder.append((char) ~chars[i]);
                                break;
                        }
                    }
                    return builder.toString();
                }

                @Override
                public void onClick(View v) {
                    // Confirmation before sending; setCancelable(false) means only the OK and
                    // Cancel buttons close it.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GroupList.this);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        // Decodes an obfuscated integer constant.
                        private static int decodeDialogInt(int value) {
                            int[] bytes = new int[4];
                            bytes[3] = value >> 24 & 0xff;
                            bytes[2] = value >> 16 & 0xff;
                            bytes[1] = value >> 8 & 0xff;
                            bytes[0] = value & 0xff;
                            for (int i = 0; i < bytes.length; i++) {
                                bytes[i] ^= 0x29518f36;
                            }
                            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
                        }

                        // Decodes an obfuscated string literal.
                        private static String decodeDialogString(String value) {
                            StringBuilder builder = new StringBuilder();
                            char[] chars = value.toCharArray();
                            for (int i = 0; i < chars.length; i++) {
                                switch (i % 4) {
                                    case 0:
                                        builder.append((char) (chars[i] ^ 0x298dd));
                                        break;
                                    case 1:
                                        builder.append((char) (chars[i] ^ 0x56bb16ad));
                                        break;
                                    case 2:
                                        builder.append((char) (chars[i] ^ 0xab96b769));
                                        break;
                                    default:
                                        builder.append((char) ~chars[i]);
                                        break;
                                }
                            }
                            return builder.toString();
                        }

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The stored recipient string is split into separate contacts and
                            // passed to MsgSenderTask with the row's text and the shared database
                            // helper.
                            String receipt = object_alerts.get(position).getReceipt();
                            ArrayList<Object> contacts = new ArrayList<Object>(Arrays.asList(receipt.split(decodeDialogString("").intern())));
                            new MsgSenderTask(GroupList.this, object_alerts.get(position).getText_message(), sqLiteAdapter).execute(contacts);


                        }
                    });
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, new CancelClickListener());
                    // The dialog text is GB.getString(GB.waatis) followed by a second string.
                    alertDialogBuilder.setMessage(GB.getString(GB.waatis) + decodeButtonString("").intern());
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });

            // The icon is set only when recipients exist; otherwise the row keeps whatever image
            // its layout defines.
            String receipt = object_alerts.get(position).getReceipt();
            if (receipt != null) {
                imageView.setImageResource(GB.getdrawable(decodeAdapterString("").intern(), context));
            }

            String trimMarker = decodeAdapterString("").intern();
            String contactMarker = decodeAdapterString("").intern();
            // Recipient strings longer than 38 characters are split on the separator and each part
            // is resolved to a name; shorter ones are resolved as one recipient. For three parts
            // a, b, c the text becomes name(a) + separator + name(b) + separator + name(c), with
            // no trailing separator.
            if (receipt != null && receipt.length() > 38) {
                StringBuilder sb = new StringBuilder();
                String separator = decodeAdapterString("").intern();
                List<String> contacts = new ArrayList<String>(Arrays.asList(receipt.split(separator)));

                for (int i = 0; i < contacts.size(); i++) {
                    String s = contacts.get(i);
                    Log.e(decodeAdapterString("").intern(), s);
                    // Parts containing contactMarker are cut at the last trimMarker and looked up
                    // with GB.getContactName; if trimMarker is absent, lastIndexOf gives -1 and
                    // substring throws StringIndexOutOfBoundsException.
                    if (contacts.get(i).contains(contactMarker)) {
                        String one = contacts.get(i).substring(0, contacts.get(i).lastIndexOf(trimMarker));
                        String contactName = GB.getContactName(context, one);
                        sb.append(contactName);
                    } else {
                        // Other parts go through StringEncoder.encode, GB.bb().getContact and
                        // GB.rr().getDisplayName to get a display name.
                        sb.append(GB.rr().getDisplayName(GB.bb().getContact(StringEncoder.encode(contacts.get(i)))));
                    }
                    // The (i + 1) < size test puts a separator only between names, never after the
                    // last one.
                    if ((i + 1) < contacts.size()) {
                        sb.append(separator);
                    }
                    // Set inside the loop, so the text is rewritten after each part; the final
                    // value is the full joined string.
                    receiptView.setText(sb);
                }
            } else if (receipt != null) {
                // The single-recipient branch uses the same two lookups without splitting;
                // GroupList.this and context are the same activity, since updateListview builds
                // the adapter with this.
                if (receipt.contains(contactMarker)) {
                    String one = receipt.substring(0, receipt.lastIndexOf(trimMarker));
                    receiptView.setText(GB.getContactName(GroupList.this, one));
                } else {
                    receiptView.setText(GB.rr().getDisplayName(GB.bb().getContact(StringEncoder.encode(receipt))));

                }
            }
            // The message text is set whether or not the row has recipients.
            message.setText(object_alerts.get(position).getText_message());

            return single_item_view;
        }

    }}
