/*
 * Runs one app component the way a device would, with every input taken from system properties. It
 * resolves the class, builds an intent from action, data and extras, grants permissions and sets
 * up the shadow fingerprint sensor, then dispatches on the kind of class. Afterwards it applies
 * typed text and clicks in order, draining the main looper (and the optional wait) after each. Any
 * Throwable from that stage is caught and printed with a trimmed stack, so print() still reports
 * the screen, dialog, toast, started activities and services, and broadcasts. find, byId, byText
 * and clickListRow locate views on the current activity or on the latest showing dialog.
 */
package com.miriza;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import app.core.HostInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part under Robolectric: starts the named Activity (or sends the intent to a
 * BroadcastReceiver, or starts a Service, or runs a JobService's job), types and clicks, then prints the screen.
 * mvn -q test -Dtest=Launch -Dlaunch=&lt;class&gt; [-Dextras=k=v,k:int=1,k:long=2,k:bool=true,k:uri=content://..]
 *     [-Daction=&lt;intent action&gt;] [-Ddata=&lt;intent data uri&gt;] [-Dgrant=&lt;permission&gt;,...] [-Dwait=&lt;ms&gt;] [-Dtype=&lt;id name&gt;=&lt;text&gt;,...] [-Dclicks=&lt;id name&gt;|text:&lt;text&gt;|back,...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * Class.forName and the intent setup sit outside the try block, so an unknown class name fails
     * the test itself instead of printing STOPPED.
     */
    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch", "");
        if (name.isEmpty()) throw new IllegalArgumentException("say -Dlaunch=<class>");
        // A leading dot is shorthand for the app package: ".Conversation" becomes
        // "com.miriza.Conversation".
        if (name.startsWith(".")) name = "com.miriza" + name;
        Application app = RuntimeEnvironment.getApplication();
        Class<?> cls = Class.forName(name);
        Intent intent = new Intent(app, cls);
        String action = System.getProperty("action", "");
        if (!action.isEmpty()) intent.setAction(action);
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) intent.setData(android.net.Uri.parse(data));
        // Extras are parsed before the sensor setup, because the sensor state is read back from
        // the "fingerprint" extra.
        putExtras(intent, System.getProperty("extras", ""));
        for (String p : split(System.getProperty("grant", ""))) shadowOf(app).grantPermissions(p);
        // the device's part: its fingerprint sensor from the extras the host's stand-in reads (fingerprint=none|supported|enrolled)
        org.robolectric.shadows.ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        // When there is no "fingerprint" extra, the shadow sensor keeps its default state.
        String fingerprint = intent.getStringExtra("fingerprint"), finger = intent.getStringExtra("finger");
        // "none" means no hardware; "supported" means hardware with no enrolled finger; "enrolled"
        // means both.
        if (fingerprint != null) { sensor.setIsHardwareDetected(!fingerprint.equals("none")); sensor.setHasEnrolledFingerprints(fingerprint.equals("enrolled")); }

        Activity activity = null;
        try {
            if (Activity.class.isAssignableFrom(cls)) {
                org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(cls.asSubclass(Activity.class), intent);
                // The activity is taken before setup(), so if creation throws, print() still has
                // the half-built activity to report.
                activity = controller.get();
                controller.setup();
                // a finger on the sensor once the screen listens: finger=match|nomatch
                if (org.robolectric.util.ReflectionHelpers.getStaticField(org.robolectric.shadows.ShadowFingerprintManager.class, "pendingCallback") != null) {
                    if ("match".equals(finger)) sensor.authenticationSucceeds();
                    else if ("nomatch".equals(finger)) sensor.authenticationFails();
                }
            } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
                ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
            } else if (android.app.job.JobService.class.isAssignableFrom(cls)) {
                // the system's part for a JobService: the host's state from the extras, then onStartJob
                // with the job id of the extra job_id (an int)
                HostInput.load(intent);
                // The job service is only created, never started. onStartJob is then called
                // directly, as the system would call it.
                android.app.job.JobService job = Robolectric.buildService(cls.asSubclass(android.app.job.JobService.class), intent).create().get();
                // JobParameters is built through Robolectric's Shadow.newInstanceOf rather than by
                // calling a constructor. Its jobId is then set by reflection from the int extra
                // job_id, which defaults to 0.
                android.app.job.JobParameters params = org.robolectric.shadow.api.Shadow.newInstanceOf(android.app.job.JobParameters.class);
                org.robolectric.util.ReflectionHelpers.setField(params, "jobId", intent.getIntExtra("job_id", 0));
                System.out.println("onStartJob: " + job.onStartJob(params));
                // Idling first lets work posted by the job run, so the finished flag reflects it.
                ShadowLooper.idleMainLooper();
                org.robolectric.shadows.ShadowJobService sj = shadowOf(job);
                // Reschedule is printed only when the job reports finished.
                System.out.println("job finished: " + sj.getIsJobFinished() + (sj.getIsJobFinished() ? ", reschedule: " + sj.getIsRescheduleNeeded() : ""));
            } else if (Service.class.isAssignableFrom(cls)) {
                // JobService is itself a Service, so this branch is reached only for other
                // services; the JobService test above must stay first. startCommand is called with
                // flags 0 and start id 1.
                Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
            } else if (View.class.isAssignableFrom(cls) || android.preference.Preference.class.isAssignableFrom(cls)) {
                // a view or preference the app's XML names: shown alone on a plain screen; clicking "android:primary" taps it
                intent.setComponent(null);
                // The intent's component, cleared above, named the view class and not an activity.
                // A bare Activity hosts the item instead.
                activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
                // The class must have a (Context, AttributeSet) constructor. Without one, the
                // reflection exception is caught and printed as STOPPED.
                Object item = cls.getConstructor(android.content.Context.class, android.util.AttributeSet.class)
                        .newInstance(activity, Robolectric.buildAttributeSet().build());
                View shown;
                if (item instanceof View) shown = (View) item;
                else {
                    android.preference.Preference pref = (android.preference.Preference) item;
                    // Key and title both take the class's simple name, so the preference row has
                    // text to show and to click by.
                    pref.setKey(cls.getSimpleName());
                    pref.setTitle(cls.getSimpleName());
                    shown = pref.getView(null, new android.widget.FrameLayout(activity));
                    // Clicking the row forwards to the preference's click listener, if one is set.
                    shown.setOnClickListener(v -> {
                        if (pref.getOnPreferenceClickListener() != null) pref.getOnPreferenceClickListener().onPreferenceClick(pref);
                    });
                }
                // Giving the item the id android.R.id.primary lets "-Dclicks=android:primary" find
                // it through byId.
                shown.setId(android.R.id.primary);
                activity.setContentView(shown);
            } else {
                throw new IllegalArgumentException(name + " is no Activity, BroadcastReceiver, Service, View or Preference");
            }
            ShadowLooper.idleMainLooper();
            // -Dwait=<ms>: let background work (network answers) reach the main thread
            for (long end = System.currentTimeMillis() + Long.getLong("wait", 0); System.currentTimeMillis() < end; Thread.sleep(50))
                ShadowLooper.idleMainLooper();
            // Each type entry is "id=text" and is split at its first "=". An entry with no "=", an
            // unknown id or a view that is not a TextView throws, and the run stops there. Since
            // entries are split on commas, the text itself cannot contain one.
            for (String t : split(System.getProperty("type", ""))) {
                int eq = t.indexOf('=');
                View v = find(activity, t.substring(0, eq));
                ((TextView) v).setText(t.substring(eq + 1));
                System.out.println("typed into " + t.substring(0, eq) + ": " + t.substring(eq + 1));
            }
            for (String c : split(System.getProperty("clicks", ""))) {
                // "back" and "menu:" clicks need a screen: for a receiver or service there is no
                // activity, and the click throws.
                if (c.equals("back")) activity.onBackPressed();
                else if (c.startsWith("menu:")) clickMenuItem(activity, c.substring(5));
                else {
                    View v = find(activity, c);
                    if (v == null) throw new IllegalArgumentException("no view " + c + " on the screen");
                    // A non-clickable view inside a list row is clicked through its list, so
                    // item-click listeners fire; any other view gets a plain performClick.
                    if (!clickListRow(v)) v.performClick();
                }
                ShadowLooper.idleMainLooper();
                // The same optional wait follows every click, so background answers land before
                // the next click.
                for (long end = System.currentTimeMillis() + Long.getLong("wait", 0); System.currentTimeMillis() < end; Thread.sleep(50))
                    ShadowLooper.idleMainLooper();
                System.out.println("clicked " + c);
            }
        } catch (Throwable t) {
            // Catching Throwable lets assertion errors and runtime crashes fall through to
            // print(), like any other failure.
            System.out.println("STOPPED: " + t);
            // Follows the cause chain, and stops when getCause returns null or the exception
            // itself.
            for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
                if (c != t) System.out.println("  caused by " + c);
                for (StackTraceElement e : c.getStackTrace()) {
                    // Frames are printed only down to the first Launch frame. Frames from
                    // Robolectric, the JDK and reflection are left out, so the output keeps mostly
                    // the app's frames between the failure and the harness.
                    if (e.getClassName().equals(Launch.class.getName())) break;
                    if (!e.getClassName().startsWith("org.robolectric") && !e.getClassName().startsWith("jdk.")
                            && !e.getClassName().startsWith("java.lang.reflect") && !e.getClassName().startsWith("sun."))
                        System.out.println("    at " + e);
                }
            }
        }
        // Runs whether or not the run stopped.
        print(app, activity);
    }

    /**
     * Each entry is "key=value", split at the first "=". A type suffix on the key picks the
     * value's type: "count:int=3" puts the int 3 under "count". An entry with no "=" throws.
     */
    private static void putExtras(Intent intent, String extras) {
        for (String kv : split(extras)) {
            int eq = kv.indexOf('=');
            String key = kv.substring(0, eq), value = kv.substring(eq + 1);
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else if (key.endsWith(":uri")) intent.putExtra(key.substring(0, key.length() - 4), android.net.Uri.parse(value));
            else if (key.endsWith(":bundle")) { // a Bundle of k=v;k:bool=true;...
                Intent inner = new Intent();
                putExtras(inner, value.replace(';', ','));
                intent.putExtra(key.substring(0, key.length() - 7), inner.getExtras());
            }
            else intent.putExtra(key, value);
        }
    }

    /**
     * Splits on commas, trims each part and drops blank parts. An unset property gives an empty
     * list, so the loops over it do nothing.
     */
    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** A view on the screen or the shown dialog: by id name ("save", "android:button1") or "text:Save". */
    private static View find(Activity activity, String what) {
        // The showing dialog is searched before the activity, so a match inside the dialog wins
        // over a match behind it. With no activity and no dialog, the result is null.
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        if (activity != null) roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            View v = what.startsWith("text:") ? byText(root, what.substring(5)) : byId(root, what);
            if (v != null) return v;
        }
        return null;
    }

    /** An options-menu item by its title, as the action bar taps it: its action view when it has one. */
    private static void clickMenuItem(Activity activity, String title) {
        // A fresh RoboMenu is filled through onCreatePanelMenu on each call, so the menu reflects
        // the activity's current state. The first item whose title matches exactly is used.
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        for (int i = 0; i < menu.size(); i++) {
            android.view.MenuItem item = menu.getItem(i);
            if (!title.contentEquals(item.getTitle())) continue;
            if (item.getActionView() != null) item.getActionView().performClick();
            else activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
            return;
        }
        throw new IllegalArgumentException("no menu item " + title);
    }

    /** A view in a list row (ListView, preference list): clicks the row as the list does. */
    private static boolean clickListRow(View v) {
        // A clickable view handles its own click, and false tells the caller to use performClick.
        if (v.isClickable()) return false;
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        if (!(row.getParent() instanceof android.widget.AdapterView)) return false;
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int pos = list.getPositionForView(row);
        // The item id comes from the list's adapter, so listeners receive the same position and id
        // a real tap would give.
        return list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    private static View byId(View root, String idName) {
        // Plain names look in the app package, so "save" becomes com.miriza:id/save. A "pkg:"
        // prefix switches package, so "android:button1" becomes android:id/button1.
        String pkg = "com.miriza", entry = idName;
        if (idName.contains(":")) { pkg = idName.substring(0, idName.indexOf(':')); entry = idName.substring(idName.indexOf(':') + 1); }
        int id = root.getResources().getIdentifier(entry, "id", pkg);
        // getIdentifier returns 0 for an unknown name, and that case yields null rather than a
        // lookup.
        return id == 0 ? null : root.findViewById(id);
    }

    private static View byText(View v, String text) {
        // Matches only a shown TextView whose whole text equals the given text. It returns the
        // nearest clickable ancestor, but does not climb into an AdapterView, so a label inside a
        // list row still reaches clickListRow.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View
                    && !(c.getParent() instanceof android.widget.AdapterView)) c = (View) c.getParent();
            return c != null && c.isClickable() ? c : v;
        }
        // Depth-first in child order: the first match wins.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void print(Application app, Activity activity) throws Exception {
        if (activity != null) {
            // The header names the screen, its title and whether it is finishing. The result code
            // appears only when it is not 0 (RESULT_CANCELED).
            System.out.println("== screen: " + activity.getClass().getName()
                    + (activity.getTitle() != null ? " \"" + activity.getTitle() + "\"" : "")
                    + (activity.isFinishing() ? " (finishing" + (shadowOf(activity).getResultCode() != 0 ? ", result " + shadowOf(activity).getResultCode() : "") + ")" : ""));
            View decor = activity.getWindow().getDecorView();
            dump(decor, "  ");
            screenshot(decor);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        // Started activities are recorded on the activity's shadow when there is one, and
        // otherwise on the application's.
        Intent next = activity != null ? shadowOf(activity).getNextStartedActivity() : shadowOf(app).getNextStartedActivity();
        if (next != null) System.out.println("== next activity: " + next + (next.getExtras() != null ? " extras " + next.getExtras() : ""));
        if (activity != null && activity.isFinishing() && shadowOf(activity).getResultIntent() != null)
            System.out.println("== result data: " + shadowOf(activity).getResultIntent().getExtras());
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) System.out.println("== service started: " + service);
        for (Intent b : shadowOf(app).getBroadcastIntents()) System.out.println("== broadcast: " + b);
    }

    private static void dump(View v, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // When no resource name can be found for the view's id, the id is printed as a number.
            try { line.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception e) { line.append(" #").append(v.getId()); }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) line.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof Checkable) line.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static void screenshot(View decor) throws Exception {
        // Falls back to 480 by 800 when the decor has no size yet. The drawing relies on the
        // class's native graphics mode.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480, h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path is relative to the working directory, and each run overwrites the previous
        // image.
        File out = new File("target/launch.png");
        try (FileOutputStream os = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
        System.out.println("== wrote " + out);
    }
}
