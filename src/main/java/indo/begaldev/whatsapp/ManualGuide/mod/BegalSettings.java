/*
 * Backs a preference screen: it loads a preference layout found by name, copies changed list and
 * on/off values into the private store named "BEGALDEVELOPER", and sends clicks on fixed keys to
 * other screens, share or email choosers, or a background update check. The static helpers
 * getResID and getPrivacyB read the shared static context, so initContextVar or onCreate must set
 * it first. The change listener is registered in onResume and removed in onPause, so values are
 * copied only while the screen is in the foreground. The update task sits in a static field, and
 * each new instance is attached to it in onCreate and detached in onDestroy.
 */
package indo.begaldev.whatsapp.ManualGuide.mod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.util.Log;
import android.widget.Toast;

import com.miriza.py;

public class BegalSettings extends py
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    /**
     * Created in onCreate and used by updatePrefSummary, so it is null until onCreate has run.
     */
    public SharedPreferences.Editor editor = null;
    /**
     * Read by getResID, getPrivacyB and the click handler; any of them throws NullPointerException
     * while it is still null.
     */
    public static Context sContext = null;
    static Context sctx;
	/**
	 * Static so a running check survives the instance that started it and can be passed to the
	 * next instance.
	 */
	public static checkForUpdateTask sCheckForUpdateTask = null;
	
	// WhatsApp version
	public static int buildNo1 = 2;
	public static int buildNo2 = 16;
	public static int buildNo3 = 259;

	public static String url = null;

	/**
	 * Returns false when the key has never been stored in the "BegalDevPrivacy" store.
	 */
	static boolean getPrivacyB(String pref) {
        return sContext.getSharedPreferences("BegalDevPrivacy", Context.MODE_PRIVATE).getBoolean(pref, false);
    }

    public BegalSettings() {

    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists in this
     * package.
     */
    public static int getResID(String pResName, String pDefType) {
        return sContext.getResources()
                .getIdentifier(pResName, pDefType, sContext.getPackageName());
    }

    /**
     * An Activity is swapped for its application context, so the static field does not keep that
     * activity alive.
     */
    public static void initContextVar(Context pContext) {
        if (pContext instanceof Activity)
            sContext = pContext.getApplicationContext();
        else sContext = pContext;
        if (sContext == null) Log.d("BegalDevMod", "Context var initialized to NULL!!!");
    }

    /**
     * Any failure, such as no matching activity, is printed and swallowed, so the caller cannot
     * tell whether a screen opened.
     */
    public static void startActivity(Activity _activity, Class _class) {
        try {
            _activity.startActivity(new Intent(_activity, _class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List values and on/off states are written with commit, which saves synchronously. A change
     * to "begaldev_icons" also calls BegalObject.setIcon. Text fields only update their summary
     * and are not written here. Other preference types, and null, are ignored.
     */
    private void updatePrefSummary(Preference p) {
        if (p == null) return;
        String k = p.getKey();
        if (p instanceof ListPreference) {
            ListPreference listPref = (ListPreference) p;
            editor.putString(k, listPref.getValue());
            editor.commit();
            if (k != null && k.equals("begaldev_icons")) BegalObject.setIcon(sContext);
        } else if (p instanceof EditTextPreference) {
            EditTextPreference textPref = (EditTextPreference) p;
            p.setSummary(textPref.getText());
        } else if (p instanceof TwoStatePreference) {
            TwoStatePreference tsPref = (TwoStatePreference) p;
            editor.putBoolean(k, tsPref.isChecked());
            editor.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the whole process right after the normal back handling, not just this screen.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps a context already set by initContextVar; otherwise it uses this activity's base
        // context.
        if (sContext == null) sContext = getBaseContext();
        addPreferencesFromResource(getResID("BegalDev_Preference", "xml"));

        editor = sContext.getSharedPreferences("BEGALDEVELOPER", MODE_PRIVATE).edit();

        // findPreference returns null for a key missing from the layout, so each of these eight
        // keys must exist or onCreate throws.
        findPreference("BegalDevPrivacy").setOnPreferenceClickListener(this);
        findPreference("BegalDevBudiman").setOnPreferenceClickListener(this);
        for (String key : new String[]{"parallaxispref", "cforu", "report", "share", "donate", "about"})
            findPreference(key).setOnPreferenceClickListener(this);
        // Passes the new instance to a check that is still running, for example after the activity
        // is recreated.
        if (sCheckForUpdateTask != null) sCheckForUpdateTask.attach(this);
    }

    @Override
    protected void onDestroy() {
		if (sCheckForUpdateTask != null) sCheckForUpdateTask.detach();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * "cforu" starts a fresh task on every click and replaces the static reference. The two
     * separate if-chains let "BegalDevPrivacy" fall into the second chain, where it matches
     * nothing, so only one action runs per key. The method returns true for every key, including
     * unknown ones.
     */
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals("cforu")) {
            sCheckForUpdateTask = new checkForUpdateTask(this);
            sCheckForUpdateTask.execute();

        } else {
            if (preference.getKey().equals("BegalDevPrivacy")) {
                // The base context is not the activity itself, so the new-task flag is set before
                // starting from it.
                Intent i1 = new Intent(getBaseContext(), BegalPrivacy.class);
                Context c1 = getBaseContext();
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c1.startActivity(i1);
            }
            if (preference.getKey().equals("BegalDevBudiman")) {
                Intent i2 = new Intent(getBaseContext(), BegalDev.class);
                Context c2 = getBaseContext();
                // The constant is reached through the instance, but it is the same
                // Intent.FLAG_ACTIVITY_NEW_TASK used in the other branches.
                i2.setFlags(i2.FLAG_ACTIVITY_NEW_TASK);
                c2.startActivity(i2);
            } else if (preference.getKey().equals("report")) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                // With the fields at 2, 16 and 259, the subject ends in "v 2.16.259".
                email.putExtra(Intent.EXTRA_SUBJECT, "WhatsApp v " + buildNo1 + "." + buildNo2 + "." + buildNo3);
                email.putExtra(Intent.EXTRA_TEXT, "");

                try {
                    // Only this branch catches a missing handler. The view and share branches
                    // below have no catch.
                    startActivity(Intent.createChooser(email, "Laporkan..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "Can't find email client.", Toast.LENGTH_SHORT).show();
                }
            } else if (preference.getKey().equals("about")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/groups/mod"));
                startActivity(i);
            } else if (preference.getKey().equals("donate")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank"));
                startActivity(i);
            } else if (preference.getKey().equals("share")) {
                // The share text, subject and chooser title all come from string resources looked
                // up by name through sContext.
                String str = sContext.getString(getResID("begalshare", "string"));
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, sContext.getString(getResID("begalshared", "string")));
                sendIntent.putExtra(Intent.EXTRA_TEXT, str);
                startActivity(Intent.createChooser(sendIntent, sContext.getString(getResID("begalshared", "string"))));
            } else if (preference.getKey().equals("parallaxispref")) {
                Intent i3 = new Intent(getBaseContext(), parallaxispref.class);
                Context c3 = getBaseContext();
                i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c3.startActivity(i3);
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys that are not on this screen give null, which updatePrefSummary ignores.
        Preference p = findPreference(key);
        updatePrefSummary(p);
    }
}
