package com.miriza.yo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.Locale;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.miriza.HomeActivity;

/**
 * The mod's core: the app context it was started with, resource lookup by name, and the state of
 * the chat that is open (its jid and whether it is a group).
 */
public class yo {

    private static Context ctx;
    public static String mpack;
    public static String datafolder;
    private static String currJid;
    private static boolean isGroup;
    /** The messenger's home screen while it is open. */
    public static HomeActivity Homeac;

    /** Starts the mod with the app's context. */
    public static void yo(Context context) {
        Context app = context.getApplicationContext();
        ctx = app != null ? app : context;
        mpack = ctx.getPackageName();
        datafolder = ctx.getApplicationInfo().dataDir + "/";
        shp.init(ctx);
    }

    public static Context getCtx() {
        return ctx;
    }

    /** The id of the app's resource of the given type and name, 0 when there is none. */
    public static int getID(String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getDrawableId(String name) {
        return getID(name, "drawable");
    }

    public static Drawable getDrawableByName(String name) {
        int id = getDrawableId(name);
        return id == 0 ? null : ctx.getResources().getDrawable(id, ctx.getTheme());
    }

    /** The app's string of that name, "" when there is none. */
    public static String getString(String name) {
        int id = getID(name, "string");
        return id == 0 ? "" : ctx.getString(id);
    }

    /** The app's string of that name with the arguments put in its placeholders. */
    public static String getString(String name, String[] args) {
        int id = getID(name, "string");
        return id == 0 ? "" : ctx.getString(id, (Object[]) args);
    }

    /** The user part of a jid: "123@server" gives "123". */
    public static String stripJID(String jid) {
        if (jid == null) return null;
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    public static boolean isGroupJid(String jid) {
        return jid != null && jid.endsWith("@g.us");
    }

    public static String getCurr_sJid() {
        return currJid;
    }

    public static void setCurr_sJid(String jid) {
        currJid = jid;
    }

    public static boolean getGroupBoolean() {
        return isGroup;
    }

    public static void setGroupBoolean(boolean group) {
        isGroup = group;
    }

    /** Yo's hook on the archived chats screen; this build adds nothing to the screen there. */
    public static void ArchivedChats(android.app.Activity activity) {
    }

    /** Whether groups have a tab of their own on the home screen. */
    public static boolean isGrpSeparateEnabled() {
        return shp.getBoolean("isGrpSeparateEnabled");
    }

    /** Turns the home screen's pager to the page. */
    public static void changeWAViewPager(int page) {
        ViewPager pager = findPager(Homeac.getWindow().getDecorView());
        if (pager != null) pager.setCurrentItem(page);
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user's own status as the messenger keeps it, the given text when there is none. */
    public static String getMyStatus(String def) {
        return ctx.getSharedPreferences(ctx.getPackageName() + "_preferences_light", Context.MODE_PRIVATE).getString("my_status", def);
    }

    /** The screen the messenger starts with. */
    public static Class<?> getStartActivityClass() {
        return HomeActivity.class;
    }

    /** Starts the messenger's home screen anew, so that changed settings apply. */
    public static void rebootYo() {
        ctx.startActivity(new Intent(ctx, getStartActivityClass())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Shows the app in the language the user chose in the mod's settings ("yo_language"), if any. */
    public static void setLanguage() {
        String lang = shp.getPrefString("yo_language", "");
        if (lang.isEmpty()) return;
        Locale.setDefault(new Locale(lang));
        Configuration config = new Configuration(ctx.getResources().getConfiguration());
        config.setLocale(new Locale(lang));
        ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
    }

    /** Deletes the messenger's log files. */
    public static void clearWALogs() {
        File[] logs = new File(datafolder, "files/Logs").listFiles();
        if (logs == null) return;
        for (File f : logs) f.delete();
    }

    /** Whether the chat has its own media download choices ("mediadl_" + jid). */
    public static boolean isMediaDLEnabled(String jid) {
        return shp.getBooleanPriv("mediadl_" + jid);
    }

    /** The chat's own media download choices (a JSON object of kind: on/off), or null. */
    public static org.json.JSONObject getMediaDLSettings(String jid) {
        String json = shp.getStringPriv("mediadl_" + jid + "_kinds", null);
        try {
            return json == null ? null : new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** Whether the chat has its own media download choices. */
    public static boolean isMediaDLCustom(String jid) {
        return isMediaDLEnabled(jid);
    }

    /** Whether contact names are hidden in every chat. */
    public static boolean NameProf() {
        return shp.getBoolean("NameProf");
    }

    /** Whether the chat header's contact picture is hidden. */
    public static boolean PicProf() {
        return shp.getBoolean("PicProf");
    }

    /** Whether the chat is hidden ("H3T" + jid in the private prefs): its notifications show no text. */
    public static boolean H3T(String jid) {
        return shp.getBooleanPriv("H3T" + jid);
    }

    /** Whether the open chat has its own privacy settings. */
    public static boolean wantsSpecific() {
        return shp.getBooleanPriv("spec_" + currJid);
    }

    /** Whether a toast tells when any contact comes online. */
    public static boolean chats_show_contact_online_toast_check() {
        return shp.getBoolean("chats_show_contact_online_toast_check");
    }

    /** The colour of the home screen's pager tabs. */
    public static int mainpagercolor() {
        return com.miriza.youbasha.others.getColor("mainpagercolor", ColorStore.getDefaultAccentColor());
    }

    /** The corner radius of a status avatar: the messenger's own radius (Yo has no setting that changes it). */
    public static float setSQPC(float radius) {
        return radius;
    }
}
