/*
 * Shows the stored alerts in a list and keeps the repeating alarm that drives Receiver armed.
 * onCreate builds the toolbar and views, arms the alarm, creates the shared SQLiteAdapter and
 * fills the list, and onResume fills it again. In each path loadAlerts runs before updateAdapter,
 * and database work sits between adapter.open() and adapter.close(). reload first prunes rows with
 * removeAll and then reloads and rebinds the list.
 */
package com.miriza.yo.autoschedreply;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.miriza.conversationslist.MenuItemClickListener;
import com.miriza.yo.ColorStore;
import com.miriza.yo.yo;
import com.miriza.youbasha.others;
import com.miriza.youbasha.ui.YoSettings.BaseSettingsActivity;

import java.util.ArrayList;

public class ListMessages extends Activity {

    /**
     * Found in onCreate; updateAdapter attaches an adapter to it, so it must be assigned before
     * updateAdapter runs.
     */
    private ListView listView;
    /**
     * Assigned in onCreate; loadAlerts and reload both read it, so neither may run before onCreate
     * has set it.
     */
    SQLiteAdapter adapter;
    /**
     * Filled by loadAlerts; stays a new empty list when the read throws.
     */
    ArrayList alerts;
    public static final int DEFAULT_INDEX = 0;

    // Unpacks the four bytes of the value, xors each with a fixed key and packs them again.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 255;
        bytes[2] = value >> 16 & 255;
        bytes[1] = value >> 8 & 255;
        bytes[0] = 255 & value;
        int i;
        for(i = 0; i < bytes.length; ++i) {
            bytes[i] = bytes[i] ^ 0xcf86de25;
        }

        return bytes[0] & 255 | bytes[1] << 8 & '\uff00' | bytes[2] << 16 & 16711680 | bytes[3] << 24 & -16777216;
    }

    // Decodes an obfuscated string with a key that cycles every four characters.
    private static String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        int i;
        for(i = 0; i < chars.length; ++i) {
            // The index modulo four picks one of four rules, so characters 0, 4 and 8 share a
            // rule, as do 1, 5 and 9.
            switch(i % 4) {
                case 0: {
                    builder.append(((char)(chars[i] ^ 0x2f319)));
                    break;
                }
                case 1: {
                    builder.append(((char)(chars[i] ^ 0x56d8a68d)));
                    break;
                }
                case 2: {
                    builder.append(((char)(chars[i] ^ 0x13dbd68a)));
                    break;
                }
                default: {
                    builder.append(((char)(~chars[i])));
                    break;
                }
            }
        }

        return builder.toString();
    }

    /**
     * Prunes rows while the adapter is open, then reloads and rebinds, so the list shows only the
     * rows left after removeAll. It uses the given activity's adapter and list, so that activity's
     * onCreate must already have run.
     */
    public static void reload(ListMessages messages) {
        messages.adapter.open();
        messages.adapter.removeAll();
        messages.loadAlerts();
        messages.updateAdapter();
        messages.adapter.close();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Passes the context from yo.getCtx() to the superclass instead of the one the system
        // supplies, so resources and services looked up through this activity go through that
        // context.
        super.attachBaseContext(yo.getCtx());
    }

    public void loadAlerts() {
        try {
            // Resetting first means a failed read leaves an empty list rather than the previous
            // rows.
            this.alerts = new ArrayList();
            this.adapter.open();
            this.alerts = this.adapter.getAlerts();
            this.adapter.close();
            return;
        }
        catch(Exception e) {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(yo.getID(ListMessages.decodeString("").intern(), ListMessages.decodeString("").intern()));
        String toolbarName = ListMessages.decodeString("").intern();
        String defType = ListMessages.decodeString("").intern();
        Toolbar toolbar = this.findViewById(others.getID(toolbarName, defType));
        BaseSettingsActivity.configToolbar(toolbar, this);
        toolbar.setTitle(yo.getString(ListMessages.decodeString("").intern()));
        toolbar.setTitleTextColor(ColorStore.getPrimaryTextColor());
        // The navigation button and the image below share ListClickListener, told apart by the
        // code 0 or 1 passed with this activity.
        toolbar.setNavigationOnClickListener(new ListClickListener(0, this));
        // Called on every creation; because the PendingIntent keeps the same request code, target
        // and FLAG_UPDATE_CURRENT, the alarm manager replaces the earlier alarm instead of adding
        // another.
        this.scheduleAlarm();
        this.listView = (ListView) this.findViewById(yo.getID(ListMessages.decodeString("").intern(), defType));
        ((ImageView) this.findViewById(yo.getID(ListMessages.decodeString("").intern(), defType)))
        .setOnClickListener(new ListClickListener(1, this));
        // Must be assigned before loadAlerts below, which reads this.adapter.
        this.adapter = new SQLiteAdapter(this.getApplicationContext());
        this.adapter.open();
        this.loadAlerts();
        this.updateAdapter();
        this.adapter.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem item = menu.add(yo.getString(ListMessages.decodeString("").intern()));
        // Code 2 is handed to MenuItemClickListener with this activity; SHOW_AS_ACTION_ALWAYS
        // keeps the item on the toolbar rather than in the overflow menu.
        item.setIcon(yo.getID(ListMessages.decodeString("").intern(), ListMessages.decodeString("").intern()))
        .setOnMenuItemClickListener(new MenuItemClickListener(this, 2)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        others.menuItemColor(item);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on each resume picks up rows changed while the activity was paused; since
        // onResume follows onCreate, the list loads twice on first start.
        this.loadAlerts();
        this.updateAdapter();
    }

    // Fires the receiver every minute and keeps it enabled.
    public void scheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(ListMessages.decodeString("").intern());
        // RTC_WAKEUP fires at wall-clock times and can wake the device; the first tick is now and
        // later ones come about every 60000 ms, which the system may shift because the alarm is
        // inexact. Request code 0x3039 equals Receiver.REQUEST_CODE.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000L, PendingIntent.getBroadcast(this, 0x3039, new Intent(this.getApplicationContext(), Receiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        // Enables the Receiver component in the package manager; DONT_KILL_APP applies the change
        // without stopping the running app.
        this.getApplicationContext().getPackageManager().setComponentEnabledSetting(new ComponentName(this.getApplicationContext(), Receiver.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public void updateAdapter() {
        new AlertAdapter(this).notifyDataSetChanged();
        // Each call attaches a new AlertAdapter built from this activity.
        this.listView.setAdapter(new AlertAdapter(this));
    }
}
