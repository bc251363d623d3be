/*
 * Shows the user's scheduled messages in a list loaded through SQLiteAdapter and lets them add,
 * edit, delete or reset them. onCreate colours the action bar and status bar, adds a round
 * floating button that opens AddScheduleMessage, then loads the records, and onResume reloads them
 * each time the screen comes back. The list objectAlerts is the shared state here: getListSchedule
 * fills it, the button reads its last entry, and the context menu reads and removes entries by row
 * position. Database work is bracketed by open and close calls on the same adapter instance.
 */
package com.gb.atnfas.scheduler;

import X.BaseActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gb.atnfas.CombinedDrawable;
import com.gb.atnfas.CountDrawable;
import com.gb.atnfas.GB;

import java.util.ArrayList;

public class SchedulerMessageActivity extends BaseActivity {

    /**
     * Action-bar icon whose badge layer is swapped for a CountDrawable by initBadgeIcon.
     */
    LayerDrawable icon;
    /**
     * Stays null until initBadgeIcon assigns it, so onResume only updates the count after that has
     * run.
     */
    CountDrawable badge;
    private static final String TAG = SchedulerMessageActivity.class.getName();
    /**
     * Replaced wholesale by getListSchedule; row positions from the list view are used directly as
     * indexes into it.
     */
    public ArrayList<object_alert> objectAlerts;
    private ListView listView;
    private SQLiteAdapter sqLiteAdapter;

    // Reverses the byte-wise XOR obfuscation of an int constant.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0xbae58726;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Reverses the character-wise XOR obfuscation of a string constant.
    private static String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        // Each char is XORed with one of three keys chosen by index % 4, and every fourth char is
        // bitwise complemented; the (char) cast keeps only the low 16 bits of each key.
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x3393b));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x581bd744));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0x1bd2531f));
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
        setContentView(GB.getlayout(decodeString("").intern(), this));
        listView = (ListView) findViewById(GB.getid(decodeString("").intern(), this));
        GB.initActivity(this);
        if (GB.getBool(this, decodeString("").intern())) {
            GB.ActionBarColor(getSupportActionBar());
        } else {
            // Fallback colour when the flag is off; the same ARGB value also tints the status bar
            // and the button circle below.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(-11427096));
        }
        // Window.setStatusBarColor exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(-11427096);
        }
        GB.StatusNavColorContacts(getWindow(), 223);
        ImageView actionbutton = new ImageView(this);
        actionbutton.setScaleType(ImageView.ScaleType.CENTER);
        // 56dp circle filled with the same colour as the bar, used as the button background.
        Drawable circle = GB.createCircleDrawable(GB.dp(56), -11427096, 0);

        // Before API 21 the circle is combined with a mutated drawable resource darkened by a
        // black MULTIPLY filter; mutate() keeps that filter off other users of the same resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable rippleMask = GB.getDrawableCompat(this, GB.getdrawable(decodeString("").intern(), SchedulerMessageActivity.this)).mutate();
            Drawable rippleDrawable = rippleMask;
            rippleDrawable.setColorFilter(new PorterDuffColorFilter(0xff000000, PorterDuff.Mode.MULTIPLY));
            CombinedDrawable combined = new CombinedDrawable(rippleDrawable, circle, 0, 0);
            combined.setIconSize(GB.dp(56), GB.dp(56));
            circle = combined;
        }
        actionbutton.setBackgroundDrawable(circle);
        actionbutton.setColorFilter(Color.WHITE);
        actionbutton.setImageResource(GB.getdrawable(decodeString("").intern(), SchedulerMessageActivity.this));
        // The button is 56dp square on API 21 and later and 60dp before, pinned to the bottom-end
        // corner with 16dp margins on every side.
        addContentView(actionbutton, GB.createFrame(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 60, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 60, Gravity.BOTTOM | Gravity.END, 16.0f, 16.0f, 16.0f, 16.0f));
        actionbutton.setOnClickListener(new View.OnClickListener() {
            // Reverses the byte-wise XOR obfuscation of an int constant.
            private int decodeClickInt(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;
                for (int index = 0; index < bytes.length; index++) {
                    bytes[index] ^= 0x8cc6984e;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            // Reverses the character-wise XOR obfuscation of a string constant.
            private String decodeClickString(String encoded) {
                StringBuilder builder = new StringBuilder();
                char[] chars = encoded.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    switch (index % 4) {
                        case 0:
                            builder.append((char) (chars[index] ^ 0x4d0e3));
                            break;
                        case 1:
                            builder.append((char) (chars[index] ^ 0x59d28fe7));
                            break;
                        case 2:
                            builder.append((char) (chars[index] ^ 0x7b64eaee));
                            break;
                        default:
                            builder.append((char) ~chars[index]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void onClick(View view) {

                Intent addAction = new Intent(SchedulerMessageActivity.this, AddScheduleMessage.class);
                int scheduler_req_code = 0;

                // Passes the request code of the last record, or 0 when the list is empty; with
                // three records len is 2 and the third record's code is sent.
                int len = objectAlerts.size() - 1;
                if (len >= 0) {
                    scheduler_req_code = objectAlerts.get(len).getRequest_code();
                }
                addAction.putExtra(decodeClickString("").intern(), scheduler_req_code);
                startActivity(addAction);
            }
        });
        // A single adapter is created here and reused by every later open/close pair in this
        // activity.
        sqLiteAdapter = new SQLiteAdapter(getApplicationContext());
        sqLiteAdapter.open();
        getListSchedule();
        updateList();
        sqLiteAdapter.close();
    }

    private void getListSchedule() {
        // The empty list is only a placeholder; it is replaced by whatever listScheduler returns.
        objectAlerts = new ArrayList<>();
        sqLiteAdapter.open();
        objectAlerts = sqLiteAdapter.listScheduler();
        sqLiteAdapter.close();
    }

    private void initBadgeIcon(MenuItem item) {
        icon = (LayerDrawable) item.getIcon();
        String layerName = decodeString("").intern();
        // Reuses a CountDrawable already in the badge layer so repeated calls do not stack new
        // badges, and creates one otherwise.
        final Drawable reuse = icon.findDrawableByLayerId(GB.getid(layerName, this));
        if (reuse instanceof CountDrawable) {
            badge = (CountDrawable) reuse;
        } else {
            badge = new CountDrawable(this);
        }
        // Mutating before replacing the layer keeps the change from reaching other drawables that
        // share the icon's state.
        icon.mutate();
        icon.setDrawableByLayerId(GB.getid(layerName, this), badge);
    }

    private void setBadgeIcon() {
        sqLiteAdapter.open();
        // The count itself is applied by SQLiteAdapter onto the badge drawable.
        sqLiteAdapter.setBadgeCount(badge);
        sqLiteAdapter.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(GB.getID(decodeString("").intern(), decodeString("").intern(), this), menu);
        Drawable db = GB.getDrawableCompat(this, GB.getdrawable(decodeString("").intern(), SchedulerMessageActivity.this));
        // Tints the loaded icon white so it shows against the coloured bar.
        db.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // The item gets the icon but is hidden, so it stays in the menu without showing in the
        // bar.
        menu.findItem(GB.getID(decodeString("").intern(), decodeString("").intern(), this)).setIcon(db).setVisible(false);
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Only the view whose id matches gets this menu; after inflating, one item is removed from
        // it.
        if (v.getId() == GB.getid(decodeString("").intern(), this)) {
            inflater.inflate(GB.getID(decodeString("").intern(), decodeString("").intern(), this), menu);
            menu.removeItem(GB.getid(decodeString("").intern(), this));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (item.getItemId() == GB.getid(decodeString("").intern(), this)) {
            sqLiteAdapter.open();
            // With a single record left the scheduler ids are reset instead of cancelling one
            // alarm and deleting one row; with more, the alarm for that record is cancelled before
            // its row is deleted by _id.
            if (objectAlerts.size() == 1) {
                sqLiteAdapter.resetSchedulerId();
            } else {
                AddScheduleMessage.cancelScheduleAlarm(this, objectAlerts.get(info.position).getRequest_code());
                sqLiteAdapter.deleteScheduler_message(objectAlerts.get(info.position).get_id(), true);
            }
            // The in-memory entry is removed in both cases so the list matches without re-reading
            // the database.
            objectAlerts.remove(info.position);
            updateList();
            sqLiteAdapter.close();
        } else if (item.getItemId() == GB.getid(decodeString("").intern(), this)) {
            // Editing passes the record's message text and its _id under two extras.
            Intent edit = new Intent(SchedulerMessageActivity.this, EditActivity.class);
            String message = objectAlerts.get(info.position).getText_message();
            edit.putExtra(decodeString("").intern(), message);
            int ref_id = objectAlerts.get(info.position).get_id();
            edit.putExtra(decodeString("").intern(), ref_id);
            startActivity(edit);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Resets the scheduler ids, then re-reads the records so the list shows the state after
        // the reset.
        if (item.getItemId() == GB.getid(decodeString("").intern(), SchedulerMessageActivity.this)) {
            sqLiteAdapter.open();
            sqLiteAdapter.resetSchedulerId();
            getListSchedule();
            updateList();
            sqLiteAdapter.close();
        } else if (item.getItemId() != GB.getid(decodeString("").intern(), this)) {
            item.getItemId();
            GB.getid(decodeString("").intern(), this);
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateList() {
        AdapterScheduler adapterSchedule = new AdapterScheduler(this);
        adapterSchedule.notifyDataSetChanged();
        // A new adapter is set on each refresh, which makes the list rebuild its rows.
        listView.setAdapter(new AdapterScheduler(this));
        // Re-registering keeps long presses on rows opening the context menu.
        registerForContextMenu(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one straight after onCreate, so the records
        // are read from the database again.
        getListSchedule();
        updateList();

        if (badge != null) {
            setBadgeIcon();
        }
    }
}
