package com.gb.atnfas;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.RemoteViews;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.BlockList;
import app.core.contact.ContactStore;
import app.core.contact.NameFormatter;
import app.core.jid.MediaItem;
import X.MessageSender;
import c.a.a.a;
import contacts.Contact;

import com.gb.atnfas.blockList.ObjectList;
import com.miriza.HomeActivity;

/**
 * The mod's central helper: resources looked up by name, the mod's context and preferences.
 */
public class GB {

    /** The application context, set by the first caller that hands one in. */
    public static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    private static Context context(Context ctx) {
        if (ctx != null && mContext == null) mContext = ctx.getApplicationContext();
        return ctx != null ? ctx : mContext;
    }

    /** The id of the app's resource {@code name} of {@code type}; 0 when there is none. */
    public static int getID(String name, String type, Context ctx) {
        Context c = context(ctx);
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    public static int getid(String name) {
        return getID(name, "id", mContext);
    }

    public static int getid(String name, Context ctx) {
        return getID(name, "id", ctx);
    }

    public static int getlayout(String name, Context ctx) {
        return getID(name, "layout", ctx);
    }

    /** Asks, then puts the mod's preferences back to their defaults. */
    public static void restorePrefsDefaultDialog(Activity activity) {
        context(activity);
        new AlertDialog.Builder(activity)
                .setMessage(android.R.string.dialog_alert_title)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    prefs(activity).edit().clear().commit();
                    activity.finish();
                })
                .show();
    }

    // ---- settings screens ----

    /** The mod's version, shown by the settings hub and the changelog. */
    public static String GBVersion = BuildConfig.VERSION_NAME;
    public static String Version1 = "Version " + BuildConfig.VERSION_NAME;
    /** The variant of the mod this build is. */
    public static String IsGB = "GB";
    /** The screen that last handed itself in (the PIN screen). */
    public static Context context;
    /** The chat whose settings are open (set by the per-chat lists). */
    public static MediaItem object_jid;

    /** The name of the mod's folder and of its preference files. */
    public static String GBWA() {
        return "Miriza";
    }

    /** The name of the mod's settings preference file. */
    public static String GBWA3() {
        return GBWA() + "_settings";
    }

    private static SharedPreferences prefs(Context ctx) {
        return context(ctx).getSharedPreferences(GBWA3(), Context.MODE_PRIVATE);
    }

    public static boolean getBool(Context ctx, String key) {
        return prefs(ctx).getBoolean(key, false);
    }

    public static int getIntfromKey(Context ctx, String key) {
        return prefs(ctx).getInt(key, 0xff000000);
    }

    /** Preference screens of the mod keep their values in the mod's settings file. */
    public static void SetShared(PreferenceManager pm) {
        pm.setSharedPreferencesName(GBWA3());
        pm.setSharedPreferencesMode(Context.MODE_PRIVATE);
    }

    /** A per-chat privacy screen keeps its values in the file {@code name}. */
    public static void SetSharedPrivacy(PreferenceManager pm, String name) {
        pm.setSharedPreferencesName(name);
        pm.setSharedPreferencesMode(Context.MODE_PRIVATE);
    }

    /** The file the per-chat privacy switches are kept in. */
    public static String privacyPrefsName() {
        return GBWA() + "_privacy";
    }

    /** A per-chat privacy switch: the key's prefix joined to the chat's jid. */
    public static boolean getGBPrivacyKey(String key, String jid) {
        return mContext.getSharedPreferences(privacyPrefsName(), Context.MODE_PRIVATE).getBoolean(key + jid, false);
    }

    public static void StartActivity(Class<?> cls, Context ctx) {
        ctx.startActivity(new Intent(ctx, cls));
    }

    public static void startActivity(Context ctx, Class<?> cls) {
        StartActivity(cls, ctx);
    }

    /** Opens {@code url} in the browser. */
    public static void ActionView(String url, Context ctx) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The app's page in the store. */
    public static String getUpdateUrl(Context ctx) {
        return "market://details?id=" + ctx.getPackageName();
    }

    /** The mod's channel link, as set in its settings. */
    public static String getTelegramUrl() {
        return prefs(mContext).getString("channel_url", "");
    }

    /** The mod's web link, as set in its settings. */
    public static String getLinkUrl() {
        return prefs(mContext).getString("link_url", "");
    }

    /** The app's string resource {@code name}. */
    public static String getString(String name) {
        return getString(name, mContext);
    }

    /** The string resource {@code name}'s text; "" when the app has none of that name. */
    public static String getString(String name, Context ctx) {
        Context c = context(ctx);
        int id = getID(name, "string", c);
        return id == 0 ? "" : c.getString(id);
    }

    public static String getString(Context ctx, int id) {
        return context(ctx).getString(id);
    }

    public static Drawable getDrawable(Context ctx, int id) {
        return context(ctx).getResources().getDrawable(id, ctx.getTheme());
    }

    public static void MakeText(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public static int dp(float value) {
        Resources r = mContext != null ? mContext.getResources() : Resources.getSystem();
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.getDisplayMetrics()));
    }

    /** Whether the device speaks Arabic (the mod's second language). */
    public static boolean getLanguage() {
        return "ar".equals(java.util.Locale.getDefault().getLanguage());
    }

    // ---- look ----

    public static void ActionBarColor(a actionBar) {
        actionBar.setBackgroundDrawable(new ColorDrawable(getIntfromKey(mContext, "action_bar_color")));
    }

    /** Tints the status and navigation bars in the action bar's colour at {@code alpha}. */
    public static void StatusNavColorContacts(Window window, int alpha) {
        int color = (alpha << 24) | (getIntfromKey(window.getContext(), "action_bar_color") & 0xffffff);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    /** The mod's screen background: bar colour at the given alpha on the app's own screens. */
    public static void q(Activity activity) {
        StatusNavColorContacts(activity.getWindow(), 0xff);
    }

    public static void styleView(View view) {
        view.setBackgroundColor(prefs(view.getContext()).getInt("background_color", 0xffffffff));
    }

    public static void styleNameText(TextView view) {
        view.setTextColor(prefs(view.getContext()).getInt("name_color", 0xff000000));
    }

    public static void styleStatusText(TextView view) {
        view.setTextColor(prefs(view.getContext()).getInt("status_color", 0xff808080));
    }

    /** The mod's look on a list of contacts; the rows show their own ticks. */
    public static void setupListView(ListView listView) {
        styleView(listView);
    }

    /** The launcher icon the user picked: index {@code which} of the icon choices. */
    public static void setIcon(Context ctx, int which) {
        prefs(ctx).edit().putInt("launcher_icon", which).apply();
    }

    /** A single-choice list of {@code entries} (icons from array {@code icons}) under {@code title}. */
    public static void showChoiceDialog(Activity activity, String[] entries, int icons,
                                        android.content.DialogInterface.OnClickListener listener, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setAdapter(new com.gb.atnfas.settings.ArrayAdapterWithIcons(activity, entries, icons), listener)
                .show();
    }

    /** Asks to restart so that a changed setting takes effect. */
    public static void DialogToApply(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(android.R.string.dialog_alert_title)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> d(activity))
                .show();
    }

    /** Leaves the settings: the home screen opens anew so that changed settings take effect. */
    public static void d(Activity activity) {
        Intent home = new Intent(activity, HomeActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
        activity.finish();
    }

    /** Notes that hiding read receipts for a chat also hides the user's own. */
    public static void IsHide2TicksDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Shows the device log in the crash log screen. */
    public static void StratReadLogs(Activity activity) {
        StringBuilder log = new StringBuilder();
        try {
            Process p = Runtime.getRuntime().exec(new String[]{"logcat", "-d"});
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) log.append(line).append('\n');
            }
        } catch (IOException e) {
            log.append(e);
        }
        CrashLogActivity.showCrashLog(activity, GBVersion, log.toString());
    }

    // ---- locks ----

    public static void setChatLocked(Context ctx, boolean locked) {
        prefs(ctx).edit().putBoolean("chat_locked", locked).apply();
    }

    public static void enableAppLocked(Context ctx, boolean locked) {
        prefs(ctx).edit().putBoolean("app_locked", locked).apply();
    }

    // ---- contacts and block list ----

    public static ContactStore getContactStore() {
        return ContactStore.getInstance();
    }

    /** The contact of the raw jid {@code jid}; one with no name when the store has none. */
    public static Contact getContact(String jid) {
        MediaItem item = new MediaItem(jid);
        Contact c = getContactStore().getContact(item);
        return c != null ? c : new Contact(item, null);
    }

    /** The name of the chat whose settings are open ({@link #object_jid}). */
    public static String getContactName() {
        return object_jid == null ? "" : getContact(object_jid.getRawString()).toString();
    }

    /** The name the contact store gives {@code number}, else the number. */
    public static String getContactName(Context ctx, String number) {
        for (Contact c : getContactStore().contacts)
            if (c.jid.getRawString().equals(number) || c.jid.getRawString().startsWith(number + "@"))
                return c.toString();
        return number;
    }

    public static app.main.contact.photo.PhotoLoaderFactory getContactPhotos() {
        return app.main.contact.photo.PhotoLoaderFactory.getInstance();
    }

    /** The host's blocked chats, as rows of the block list: jid, when blocked, the time of day. */
    public static ArrayList<ObjectList> getBlockList() {
        BlockList blockList = BlockList.getInstance();
        ArrayList<ObjectList> rows = new ArrayList<>();
        for (MediaItem jid : blockList.getBlockedJids()) {
            long when = blockList.getBlockedTime(jid);
            rows.add(new ObjectList(jid.getRawString(), when, DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(when)), 0));
        }
        return rows;
    }

    // ---- cache sizes ----

    /** {size in bytes, number of files} of {@code file}, counting a folder's contents. */
    public static long[] ConvertFileLong(File file) {
        long[] result = new long[2];
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) for (File child : children) {
                long[] r = ConvertFileLong(child);
                result[0] += r[0];
                result[1] += r[1];
            }
        } else if (file.exists()) {
            result[0] = file.length();
            result[1] = 1;
        }
        return result;
    }

    /** {@code bytes} as "B", "KB", "MB" or "GB". */
    public static String ConvertLongFile(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.1f %s", size, units[unit]);
    }

    private static void deleteContents(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /** Empties the app's cache folder. */
    public static void deleteCache(Preference preference) {
        deleteContents(mContext.getCacheDir());
    }

    /** Empties the folder the preference's summary names. */
    public static void deleteShared(Preference preference) {
        deleteContents(new File(preference.getSummary().toString()));
    }

    public static void deleteLogs(Preference preference) {
        deleteContents(new File(preference.getSummary().toString()));
    }

    public static void deleteDb(Preference preference) {
        deleteContents(new File(preference.getSummary().toString()));
    }

    // ---- themes: the mod's settings saved to, and loaded from, files ----

    public static File themesDir(Context ctx) {
        File dir = new File(context(ctx).getExternalFilesDir(null), "themes");
        dir.mkdirs();
        return dir;
    }

    /** Writes the mod's settings to {@code file}: each key with its type and value. */
    public static void saveTheme(Context ctx, File file) throws IOException {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, ?> e : prefs(ctx).getAll().entrySet()) {
                Object v = e.getValue();
                String type = v instanceof Boolean ? "b" : v instanceof Integer ? "i" : v instanceof Long ? "l"
                        : v instanceof Float ? "f" : v instanceof Set ? "s" : "t";
                json.put(e.getKey(), new JSONArray().put(type).put(v instanceof Set ? new JSONArray((Set<?>) v) : v));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Replaces the mod's settings with those in {@code file}. */
    public static void loadTheme(Context ctx, File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < data.length) n += in.read(data, n, data.length - n);
        }
        SharedPreferences.Editor editor = prefs(ctx).edit().clear();
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                JSONArray entry = json.getJSONArray(key);
                switch (entry.getString(0)) {
                    case "b": editor.putBoolean(key, entry.getBoolean(1)); break;
                    case "i": editor.putInt(key, entry.getInt(1)); break;
                    case "l": editor.putLong(key, entry.getLong(1)); break;
                    case "f": editor.putFloat(key, (float) entry.getDouble(1)); break;
                    case "s":
                        Set<String> set = new HashSet<>();
                        JSONArray values = entry.getJSONArray(1);
                        for (int i = 0; i < values.length(); i++) set.add(values.getString(i));
                        editor.putStringSet(key, set);
                        break;
                    default: editor.putString(key, entry.getString(1));
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        editor.commit();
    }

    /** Asks for a name and saves the current settings as that theme. */
    public static void DialogSaveTheme(Activity activity) {
        EditText name = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setView(name)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    try {
                        saveTheme(activity, new File(themesDir(activity), name.getText().toString().trim() + ".theme"));
                        MakeText(name.getText().toString());
                    } catch (IOException e) {
                        MakeText(e.toString());
                    }
                })
                .show();
    }

    private static String[] themeNames(Activity activity) {
        File[] files = themesDir(activity).listFiles((dir, n) -> n.endsWith(".theme"));
        if (files == null) return new String[0];
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) names[i] = files[i].getName().replace(".theme", "");
        java.util.Arrays.sort(names);
        return names;
    }

    /** Lists the saved themes; the one picked replaces the current settings. */
    public static void LoadTheme(Activity activity) {
        String[] names = themeNames(activity);
        new AlertDialog.Builder(activity)
                .setItems(names, (d, which) -> {
                    try {
                        loadTheme(activity, new File(themesDir(activity), names[which] + ".theme"));
                        DialogToApply(activity);
                    } catch (IOException e) {
                        MakeText(e.toString());
                    }
                })
                .show();
    }

    /** Lists the saved themes; the one picked is sent with the share sheet. */
    public static void ShareTheme(Activity activity) {
        String[] names = themeNames(activity);
        new AlertDialog.Builder(activity)
                .setItems(names, (d, which) -> {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_SUBJECT, names[which]);
                    try {
                        File f = new File(themesDir(activity), names[which] + ".theme");
                        byte[] data = new byte[(int) f.length()];
                        try (FileInputStream in = new FileInputStream(f)) {
                            int n = 0;
                            while (n < data.length) n += in.read(data, n, data.length - n);
                        }
                        send.putExtra(Intent.EXTRA_TEXT, new String(data, StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        MakeText(e.toString());
                        return;
                    }
                    activity.startActivity(Intent.createChooser(send, names[which]));
                })
                .show();
    }

    /** Sends the current settings (unsaved) with the share sheet. */
    public static void ShareThemeDEV(Activity activity) {
        try {
            File f = new File(activity.getCacheDir(), "current.theme");
            saveTheme(activity, f);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            activity.startActivity(Intent.createChooser(send, GBWA()));
        } catch (IOException e) {
            MakeText(e.toString());
        }
    }

    /** The theme menu: save, load or share. */
    public static void handleThemeOption(Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"Save", "Load", "Share"}, (d, which) -> {
                    if (which == 0) DialogSaveTheme(activity);
                    else if (which == 1) LoadTheme(activity);
                    else ShareTheme(activity);
                })
                .show();
    }

    // ---- scheduler and message to groups ----

    /** Names of string resources. */
    public static String clear = "clear";
    public static String waatis = "waatis";
    public static String send_report = "send_report";

    public static boolean getSharedBool(Context ctx, String key) {
        return prefs(ctx).getBoolean(key, false);
    }

    public static void setSharedInt(Context ctx, String key, int value) {
        prefs(ctx).edit().putInt(key, value).apply();
    }

    /** Where the hidden chats' lock type is kept. */
    public static final String HIDDEN_LOCK_TYPE = "hidden_lock_type";

    /** The hidden chats' lock: 0 none, 1 pattern, 2 PIN, 3 fingerprint. */
    public static int getHiddenLockType(Context ctx) {
        String type = prefs(ctx).getString(HIDDEN_LOCK_TYPE, "");
        return type.equals("locked") ? 1 : type.equals("lockedpn") ? 2 : type.equals("lockedfp") ? 3 : 0;
    }

    /** A dialog of title and message (string ids) with one button; cancelable or not. */
    public static void showAlertDialog(Activity activity, int title, int message, boolean cancelable, int button) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(button, null).show();
    }

    public static void setSharedString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    public static int getStr(String name) {
        return getID(name, "string", mContext);
    }

    public static int getdrawable(String name, Context ctx) {
        return getID(name, "drawable", ctx);
    }

    public static Drawable getDrawableCompat(Context ctx, int id) {
        return ContextCompat.getDrawable(context(ctx), id);
    }

    /** Remembers the screen's application context for the helpers that take none. */
    public static void initActivity(Activity activity) {
        context(activity);
    }

    public static void r(Context ctx) {
        context(ctx);
    }

    /** The text shown once a message is saved. */
    public static int done() {
        return getStr("done");
    }

    /** The small icon of the mod's notifications. */
    public static int notifybar() {
        return android.R.drawable.stat_notify_chat;
    }

    /** Dismisses the unsent-messages notification (the scheduler posts it under id 0). */
    public static void b(Context ctx) {
        NotificationManagerCompat.from(context(ctx)).cancel(0);
    }

    /** Sends {@code message} to the chat {@code number} (a raw jid) through the messenger. */
    public static void r(String number, String message) {
        MessageSender.send(number, message);
    }

    /** The messenger's contact store and name formatter. */
    public static ContactStore bb() {
        return getContactStore();
    }

    public static NameFormatter rr() {
        return NameFormatter.getInstance();
    }

    /** Frame layout parameters; sizes and margins in dp (MATCH_PARENT and WRAP_CONTENT kept). */
    public static FrameLayout.LayoutParams createFrame(int width, int height, int gravity, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width < 0 ? width : dp(width), height < 0 ? height : dp(height), gravity);
        lp.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        return lp;
    }

    /** A filled circle of {@code size} px. */
    public static Drawable createCircleDrawable(int size, int color, int pressedColor) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicWidth(size);
        circle.setIntrinsicHeight(size);
        circle.getPaint().setColor(color);
        return circle;
    }

    public static Drawable yr(int size, int color, int pressedColor) {
        return createCircleDrawable(size, color, pressedColor);
    }

    /** Hides the soft keyboard shown for {@code view}. */
    public static void m7(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** A list or row, a row's name and its second line in the mod's colours. */
    public static void a5(View view) {
        styleView(view);
    }

    public static void g(TextView view) {
        styleNameText(view);
    }

    public static void e(TextView view) {
        styleStatusText(view);
    }

    // ---- GB core ----

    public static String getGString(String name, Context ctx) {
        return getString(name, ctx);
    }

    public static int getstring(String name, Context ctx) {
        return getID(name, "string", ctx);
    }

    public static Drawable loadDrawable(Activity activity, int id) {
        return activity.getResources().getDrawable(id, activity.getTheme());
    }

    public static void ShowToast(String text) {
        ShowToast(text, mContext);
    }

    public static void ShowToast(String text, Context ctx) {
        Toast.makeText(context(ctx), text, Toast.LENGTH_SHORT).show();
    }

    /** The messenger's package, which takes the mod's chat intents. */
    public static String GBWA1() {
        return mContext.getPackageName();
    }

    public static String getSharedString(Context ctx, String key) {
        return prefs(ctx).getString(key, "");
    }

    public static String getSharedString(Context ctx, String key, String def) {
        return prefs(ctx).getString(key, def);
    }

    /** The app's version code, which the update check compares with the server's. */
    public static int update_code() {
        return BuildConfig.VERSION_CODE;
    }

    /** Reads the text at {@code url}. */
    public static String v6(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** Keeps the update server's status line in the app's files. */
    public static void cu(Activity activity, String status) throws IOException {
        writeFile(new File(context(activity).getFilesDir(), "update_status"), status);
    }

    /** Keeps the update server's warning in the app's files. */
    public static void c6(Activity activity, String warning) throws IOException {
        writeFile(new File(context(activity).getFilesDir(), "update_warning"), warning);
    }

    private static void writeFile(File file, String text) throws IOException {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** Notes when the update check last found news. */
    public static void t(Activity activity) {
        setSharedString(activity, "update_checked", String.valueOf(System.currentTimeMillis()));
    }

    public static void a(Activity activity, String version, String link, String fileName) {
        startUpdate(activity, version, link, fileName);
    }

    /** Opens the download link of version {@code version}. */
    public static void startUpdate(Context ctx, String version, String link, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context(ctx).startActivity(intent);
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) context(ctx).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static File backupDir() {
        return new File(Environment.getExternalStorageDirectory(), GBWA());
    }

    private static File prefsDir(Context ctx) {
        return new File(ctx.getApplicationInfo().dataDir, "shared_prefs");
    }

    /** Copies the mod's preferences to its folder on the storage. */
    public static void copyData(Context ctx) {
        context(ctx);
        new GBAsyncTask(ctx, true, prefsDir(ctx), backupDir()).execute();
    }

    /** Puts the mod's preferences back from its folder on the storage. */
    public static void restoreData(Context ctx) {
        context(ctx);
        new GBAsyncTask(ctx, false, backupDir(), prefsDir(ctx)).execute();
    }

    /** The restored preferences are read at the next start: closes the screen and ends the process. */
    public static void onRestoreFinished(Context ctx) {
        if (ctx instanceof Activity) ((Activity) ctx).finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void DeleteDirectory2(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) DeleteDirectory2(child);
        file.delete();
    }

    /** The seen widget's preference: whether the blue ticks are held back. */
    static final String HIDE_SEEN = "hide_seen";

    /** The widget was tapped: turns holding back the blue ticks on or off. */
    public static void handleWidgetAction(Context ctx) {
        SharedPreferences p = prefs(ctx);
        p.edit().putBoolean(HIDE_SEEN, !p.getBoolean(HIDE_SEEN, false)).commit();
    }

    /** Shows the seen setting on every seen widget; a tap sends {@code action} back to the widget. */
    public static void updateView(Context ctx, String action) {
        Context c = context(ctx);
        boolean hidden = prefs(c).getBoolean(HIDE_SEEN, false);
        RemoteViews views = new RemoteViews(c.getPackageName(), com.miriza.R.layout.widget_seen);
        views.setTextViewText(com.miriza.R.id.widget_seen_state,
                c.getString(hidden ? com.miriza.R.string.widget_seen_hidden : com.miriza.R.string.widget_seen_shown));
        Intent tap = new Intent(c, WidgetSeen.class).setAction(action);
        views.setOnClickPendingIntent(com.miriza.R.id.widget_seen_state, android.app.PendingIntent.getBroadcast(c, 0, tap,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE));
        AppWidgetManager manager = AppWidgetManager.getInstance(c);
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(c, WidgetSeen.class)), views);
    }

    /** 1 when {@code jid} holds no number before its server part, else 0. */
    public static int u(String jid) {
        int at = jid.indexOf('@');
        return (at < 0 ? jid : jid.substring(0, at)).isEmpty() ? 1 : 0;
    }

    /** Calls {@code number}. */
    public static void j(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** The name of the update dialog's download button text. */
    public static final String UPDATE_BUTTON_TEXT = "update_button_text";

    /** The update dialog's confirm button text. */
    public static final int POSITIVE_BUTTON_LABEL_ID = android.R.string.ok;

    public static String getStr(int id) {
        return mContext.getString(id);
    }

    public static void setSharedBool(String key, boolean value, Context ctx) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    /** The toast of a chat screen whose message-to-groups button is turned off. */
    public static String msg_to_Groups_toast() {
        return mContext.getString(com.miriza.R.string.msg_to_groups_toast);
    }

    /** A per-chat privacy switch: the feature's key joined to the chat's jid. */
    public static boolean getPrivacyEnabled(String feature, String jid) {
        return getGBPrivacyKey(feature, jid);
    }

    public static X.JidResolver getJidResolver() {
        return new X.JidResolver();
    }

    public static ContactStore getContactManager() {
        return getContactStore();
    }

    public static NameFormatter getNameFormatter() {
        return rr();
    }

    public static X.EmojiLoader getEmojiLoader() {
        return new X.EmojiLoader();
    }

    public static app.main.contact.photo.PhotoLoaderFactory getPhotoLoaderFactory() {
        return getContactPhotos();
    }

    public static void styleTitle(TextView view) {
        styleNameText(view);
    }

    public static void styleSubtitle(TextView view) {
        styleStatusText(view);
    }

    public static void applyBackground(View view) {
        styleView(view);
    }

    /** The name of the contact or group {@code number}. */
    public static String resolveName(Activity activity, String number) {
        return getContactName(activity, number);
    }

    public static int launcher_app_name() {
        return com.miriza.R.string.app_name;
    }

    /** Empties a privacy list and shows the screen again. */
    public static void resetPrefs(SharedPreferences prefs, Activity activity) {
        prefs.edit().clear().commit();
        activity.recreate();
    }

    // ---- message history viewer ----

    /** The clipboard label of a copied message. */
    public static String m = "message";

    /** The messages sent by me in the chat ({@code byChatId}: by the chat's row id, else by its jid). */
    public static android.database.Cursor m(android.database.sqlite.SQLiteDatabase db, String jid, long chatId, boolean byChatId) {
        return byChatId
                ? db.query("messages", null, "chat_row_id=? AND key_from_me=1", new String[]{String.valueOf(chatId)}, null, null, "_id")
                : db.query("messages", null, "key_remote_jid=? AND key_from_me=1", new String[]{jid}, null, null, "_id");
    }

    /** The messages the chat sent me; in a group only those of the sender {@code senderId} when it is not 0. */
    public static android.database.Cursor i(android.database.sqlite.SQLiteDatabase db, String jid, long chatId, boolean byChatId, long senderId) {
        String where = (byChatId ? "chat_row_id=?" : "key_remote_jid=?") + " AND key_from_me=0";
        String chat = byChatId ? String.valueOf(chatId) : jid;
        if (senderId == 0) return db.query("messages", null, where, new String[]{chat}, null, null, "_id");
        return db.query("messages", null, where + " AND sender_jid_row_id=?", new String[]{chat, String.valueOf(senderId)}, null, null, "_id");
    }

    /** A message of the history was tapped: copies its text. */
    public static void j(Activity activity, String text, String label, long id, String key, boolean fromMe) {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(android.content.ClipData.newPlainText(label, text));
        ShowToast(activity.getString(com.miriza.R.string.message_copied), activity);
    }

    public static void printLog(String text) {
        android.util.Log.d("GB", text);
    }

    /** A message's time (milliseconds, as the message store keeps it) as date and time. */
    public static String formatDate(String millis) {
        return DateFormat.getDateTimeInstance().format(new Date(Long.parseLong(millis)));
    }

    public static int group_sort_by() {
        return com.miriza.R.string.group_sort_by;
    }

    public static int group_sort_by_2() {
        return com.miriza.R.string.group_sort_by_2;
    }

    public static int group_sort_by_3() {
        return com.miriza.R.string.group_sort_by_3;
    }

    public static int ic_action_sort() {
        return android.R.drawable.ic_menu_sort_by_size;
    }

    /** Shows the chat row's mention mark while there are mentions of me. */
    public static void setMentionsMark(java.util.ArrayList mentions, android.widget.ImageView mark) {
        mark.setVisibility(mentions != null && !mentions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The rows of the contact picker's list. */
    public static com.miriza.contact.picker.ContactPickerFragment.ContactsAdapter getListData(
            com.miriza.contact.picker.ContactPickerFragment.ContactsAdapter adapter) {
        return adapter;
    }

    /** The row of the picker's list that shows the {@code position}th entry (the list is not filtered: the same). */
    public static int getContactIndex(com.miriza.contact.picker.ContactPickerFragment.ContactsAdapter adapter, int position) {
        return position;
    }
    // ---- scheduled messages, first version, and auto-reply rules ----

    /** The messenger's contact photo loaders. */
    public static app.main.contact.photo.PhotoLoaderFactory nn() {
        return getContactPhotos();
    }

    /** The contact of the raw jid {@code jid}. */
    public static Contact s(String jid) {
        return getContact(jid);
    }

    /** A row's date line in the mod's colours. */
    public static void h(TextView view) {
        styleStatusText(view);
    }

    /** Today's date, as the scheduled messages' notification shows it. */
    public static String getDate5() {
        return DateFormat.getDateInstance().format(new Date());
    }

    /** Sends a due scheduled message to the chat {@code number} (a raw jid) through the messenger. */
    public static void sendScheduledMessage(String number, String message) {
        r(number, message);
    }

    /** The name of the auto-reply editor's "Update" button text. */
    public static final String UPDATE_BUTTON_LABEL = UPDATE_BUTTON_TEXT;
}
