package com.talnonor.gold;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.gb.atnfas.GB;
import com.miriza.yo.yo;

import java.util.HashSet;
import java.util.Set;

/**
 * The Gold mod's central helper. It plays GB's part and hands on to GB wherever the two have the
 * same member: resources by name, the mod's settings file, the language.
 */
public class Gold {

    /** A layout id apktool could not name (the menu icon view); no resource of this app has it. */
    public static final int APKTOOL_DUMMYVAL_0x7f0e0949 = 0x7f0e0949;

    /** The screen that handed itself in last (the hidden chats screen). */
    public static Context mContext;
    /** "b" while the hidden chats screen shows, "a" after leaving it. */
    public static String bg = "a";
    /** The variant of the mod this build is (GB's). */
    public static String IsGB = GB.IsGB;

    public static Context getContext() {
        return mContext != null ? mContext : yo.getCtx();
    }

    /** The app's package name. */
    public static String GBWA1() {
        return getContext().getPackageName();
    }

    public static int getID(String name, String type, Context ctx) {
        return GB.getID(name, type, ctx);
    }

    public static String getString(String name) {
        return GB.getString(name, getContext());
    }

    public static int getdrawable(String name, Context ctx) {
        return GB.getdrawable(name, ctx);
    }

    /** The layout of that id, for the screen. */
    /** The layout for an id; apktool's dummy id names none, so the menu icon view is found by its name. */
    public static int getlayout(int id, Activity activity) {
        if (id != APKTOOL_DUMMYVAL_0x7f0e0949) return id;
        return activity.getResources().getIdentifier("gold_menu_icon", "layout", activity.getPackageName());
    }

    public static boolean getBool(String key) {
        return GB.getBool(getContext(), key);
    }

    public static int getIntfromKey(Context ctx, String key) {
        return GB.getIntfromKey(ctx, key);
    }

    public static boolean getLanguage() {
        return GB.getLanguage();
    }

    /** The mod's hidden string number {@code i}: its table is not in the first commit, so it stays "". */
    public static String y555(int i) {
        return "";
    }

    /** The lock of the hidden chats: "locked" (pattern), "lockedpn" (PIN) or "lockedfp" (fingerprint). */
    public static void setHiddenLockType(String type) {
        GB.setSharedString(getContext(), GB.HIDDEN_LOCK_TYPE, type);
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE);
    }

    /** The chats the mod keeps hidden (raw jids). */
    public static Set<String> getHiddenChats() {
        return new HashSet<>(prefs(getContext()).getStringSet("hidden_chats", new HashSet<>()));
    }

    /** The notification icon the user chose, -1 before any choice. */
    public static int GetPrefsIcon(Context ctx) {
        return prefs(ctx).getInt("notification_icon", -1);
    }

    /** The link the mod's share text gives friends. */
    public static String c5(Context ctx) {
        return GoldInfo.Download_LINK();
    }

    public static int archived_conversations() {
        return getID("archived_conversations", "layout", getContext());
    }

    public static int container() {
        return getID("container", "id", getContext());
    }

    public static int settings_general() {
        return getID("settings_general", "string", getContext());
    }

    public static int ic_backup_settings() {
        return getID("ic_backup_settings", "drawable", getContext());
    }
}
