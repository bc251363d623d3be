/*
 * Activity that places a HideFrag in its layout and offers three action-bar entries: settings,
 * lock choice and an archive list. It also holds a static dialog for picking the lock kind.
 * onCreate records this activity in the shared Gold.mContext and sets Gold.bg to "b", while
 * onBackPressed sets Gold.bg to "a" and returns to HomeActivity, so code reading these shared
 * fields sees which screen was last active. Each menu item gets a tinted image view from
 * fixIconsColor, whose click is forwarded to onOptionsItemSelected, where the ids 33, 34 and 45
 * are dispatched.
 */
package com.talnonor.gold;

import X.BaseActivity;
import X._09i;
import X._1km;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.talnonor.Pattern.simple.app.PatternLockActivity;
import com.gb.atnfas.HideChatsSettings;
import com.gb.atnfas.passcode.PinActivity;
import com.miriza.HomeActivity;
import com.miriza.ArchivedConversationsActivity;
import com.miriza.conversationslist.HideFrag;

import com.miriza.yo.CustomAlertDialogBuilder;

public class HideChats extends BaseActivity {
    /**
     * The chosen index maps to the stored lock type: 0 gives "locked", 1 gives "lockedpn" and 2
     * gives "lockedfp". The type is saved before startLock is checked, so it is kept even when no
     * setup screen opens; the fingerprint choice never opens one.
     */
    public static void lockMenu(final Context context, final boolean startLock) {
        final String[] items = {Gold.getString("hidden_chats_lock_type_pattern"), Gold.getString("hidden_chats_lock_type_pin"), Gold.getString("hidden_chats_lock_type_finger")};
        final CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(context);
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case 2: {
                        Gold.setHiddenLockType("lockedfp");
                        break;
                    }
                    case 1: {
                        Gold.setHiddenLockType("lockedpn");
                        if (!startLock) {
                            break;
                        }
                        final Intent intent = new Intent(context, PinActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    }
                    case 0: {
                        Gold.setHiddenLockType("locked");
                        if (!startLock) {
                            break;
                        }
                        final Intent intent2 = new Intent(context, PatternLockActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Both extras are set only on the pattern path; the PIN screen is started
                        // without extras.
                        intent2.putExtra(Gold.y555(225), Gold.y555(225));
                        intent2.putExtra("r", "r");
                        context.startActivity(intent2);
                        break;
                    }
                }
            }
        });
        dialogBuilder.create();
        dialogBuilder.show();
    }

    public void onBackPressed() {
        super.onBackPressed();
        Gold.bg = "a";
        this.startActivity(new Intent(this, HomeActivity.class));
        this.finish();
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(Gold.archived_conversations());
        Gold.bg = "b";
        // Code that reads Gold.mContext gets this activity until something else replaces it.
        Gold.mContext = this;
        // The fragment is added only when Gold.IsGB equals "GB"; otherwise the layout is shown
        // without it. The fragment goes into the view whose id is Gold.container(), so that view
        // must exist in the layout set above.
        if (Gold.IsGB.equals("GB")) {
            final _09i transaction = _1km.A0N(this);
            transaction.A0A(new HideFrag(), Gold.container());
            transaction.A01();
        }
    }

    public boolean onCreateOptionsMenu(final Menu menu) {
        // All three items share the same title and differ only by id, which onOptionsItemSelected
        // matches.
        final MenuItem settingsItem = menu.add(0, 33, 0, Gold.settings_general()).setIcon(Gold.ic_backup_settings());
        // Keeps the icon in the bar.
        settingsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // mutate() gives this icon its own state, so the colour filter does not tint other users
        // of the same drawable.
        settingsItem.getIcon().mutate();
        // A saved "HomeBarText" colour wins over white.
        if (Gold.getBool("HomeBarText")) {
            final Drawable icon = settingsItem.getIcon();
            icon.setColorFilter(Gold.getIntfromKey(this, "HomeBarText"), PorterDuff.Mode.SRC_ATOP);
            settingsItem.setIcon(icon);
        }
        else {
            settingsItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        // The view set by fixIconsColor replaces the icon in the bar, so the tint applied in that
        // method is what appears.
        fixIconsColor(settingsItem, "ic_backup_settings", this);
        final MenuItem keyItem = menu.add(0, 34, 0, Gold.settings_general()).setIcon(Gold.getdrawable("yo_ic_key", this));
        keyItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        keyItem.getIcon().mutate();
        if (Gold.getBool("HomeBarText")) {
            final Drawable icon2 = keyItem.getIcon();
            icon2.setColorFilter(Gold.getIntfromKey(this, "HomeBarText"), PorterDuff.Mode.SRC_ATOP);
            keyItem.setIcon(icon2);
        }
        else {
            keyItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        fixIconsColor(keyItem, "yo_ic_key", this);
        // The same steps as for the two items above, using the archive image and id 45.
        final MenuItem archiveItem = menu.add(0, 45, 0, Gold.settings_general()).setIcon(Gold.getdrawable("ic_action_archive", this));
        archiveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        archiveItem.getIcon().mutate();
        if (Gold.getBool("HomeBarText")) {
            final Drawable icon3 = archiveItem.getIcon();
            icon3.setColorFilter(Gold.getIntfromKey(this, "HomeBarText"), PorterDuff.Mode.SRC_ATOP);
            archiveItem.setIcon(icon3);
        }
        else {
            archiveItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        fixIconsColor(archiveItem, "ic_action_archive", this);
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == 45) {
            this.startActivity(new Intent(this, ArchivedConversationsActivity.class));
            return true;
        }
        // Opening settings finishes this activity, whereas the archive entry keeps it on the back
        // stack.
        if (menuItem.getItemId() == 33) {
            this.startActivity(new Intent(this, HideChatsSettings.class));
            this.finish();
            return true;
        }
        if (menuItem.getItemId() == 34) {
            // With startLock false, only the chosen type is stored and no setup screen opens;
            // afterwards the call falls through to super.
            lockMenu(this, false);
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
     public static void fixIconsColor(final MenuItem menuItem, final String s, final Activity activity) {
        // The root of the inflated layout must be an ImageView, or the casts below throw
        // ClassCastException.
        menuItem.setActionView(Gold.getlayout(Gold.APKTOOL_DUMMYVAL_0x7f0e0949, activity));
        ((ImageView)menuItem.getActionView()).setImageResource(Gold.getdrawable(s, activity));
        ((ImageView)menuItem.getActionView()).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            // A menu item with an action view does not deliver clicks to the menu callback, so the
            // click is forwarded here by hand.
            public void onClick(final View view) {
                activity.onOptionsItemSelected(menuItem);
            }
        });
        // The same key, built from uid(null, 114).b(), both tells whether a colour is saved and
        // reads that colour; without a saved colour the image is tinted white.
        final Integer colorKey = Integer.valueOf(114);
        if (Gold.getBool(new uid(null, colorKey).b())) {
            ((ImageView)menuItem.getActionView()).setColorFilter(Gold.getIntfromKey(activity, new uid(null, colorKey).b()));
        }
        else {
            ((ImageView)menuItem.getActionView()).setColorFilter(Color.WHITE);
        }
    }
}
