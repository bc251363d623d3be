package com.miriza.youbasha.ui.lockV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.miriza.yo.shp;
import com.miriza.yo.yo;
import com.miriza.youbasha.ui.lockV2.locktypes.Fingerprint;
import com.miriza.youbasha.ui.lockV2.reprint.core.Reprint;

/** The locks of the app and of single chats: each lock's value is kept in the mod's private prefs. */
public class LockUtils {

    /** The extra under which a lock screen gets its {@link LockOptions}. */
    public static final String OPTIONS = "lockOptions";
    private static final String FINGERPRINT = "lockedfp";

    public static boolean isFingerPrintAvailable() {
        return Reprint.hasFingerprintRegistered();
    }

    /** Sets the chat's lock value; null removes the lock. */
    public static void changeLockForJID(String jid, String value) {
        shp.setStringPriv("lock_" + jid, value);
    }

    /** Sets the app's lock value; null removes the lock. */
    public static void changeAppLock(String value) {
        shp.setStringPriv("lock_app", value);
    }

    public static boolean isJIDLocked(String jid) {
        return jid != null && shp.getStringPriv("lock_" + jid, null) != null;
    }

    /** The screen that unlocks the chat, or null when it has no lock. */
    public static Class<?> getLockTypeByJID(String jid) {
        return isJIDLocked(jid) && FINGERPRINT.equals(shp.getStringPriv("lock_" + jid, null)) ? Fingerprint.class : null;
    }

    /** Lets the user choose a lock for the options' chat among those the device offers. */
    public static void showAvailableLockTypes(Activity activity, LockOptions options) {
        if (!isFingerPrintAvailable()) {
            new AlertDialog.Builder(activity).setMessage(yo.getString("device_unsupported"))
                    .setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{yo.getString("fingerprint_lock")}, (dialog, which) ->
                        activity.startActivity(new Intent(activity, Fingerprint.class).putExtra(OPTIONS, options.getBundle())))
                .show();
    }
}
