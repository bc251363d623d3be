/*
 * Tests backing up the preferences file named by GB.GBWA3() into the external folder GB.GBWA() and
 * restoring it from there. setUp makes AsyncTask work run on the calling thread, so the copy is
 * complete once idleMainLooper returns. The first test backs up the file, then changes and deletes
 * it and restores through RestoreDatabtn. It expects the old value back, the activity finishing
 * and the process killed. The second test restores with no backup and expects nothing to change.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Runnable::run executes background bodies inline, and idleMainLooper then delivers the
        // results they post.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE);
    }

    @Test
    public void copyDataPrefBacksUpThePrefsAndRestoreButtonPutsThemBack() {
        // commit() writes synchronously, so the XML file is on disk before the copy starts.
        prefs().edit().putString("signature", "saved").commit();
        new CopyDataPref(activity).onPreferenceClick(null);
        ShadowLooper.idleMainLooper();
        File backup = new File(Environment.getExternalStorageDirectory(), GB.GBWA());
        assertTrue(new File(backup, GB.GBWA3() + ".xml").isFile());

        prefs().edit().putString("signature", "changed").commit();
        // With the prefs file deleted, the restored content can only come from the backup.
        new File(activity.getApplicationInfo().dataDir, "shared_prefs/" + GB.GBWA3() + ".xml").delete();
        new RestoreDatabtn(activity).performClick();
        ShadowLooper.idleMainLooper();
        String restored = new String(readAll(new File(activity.getApplicationInfo().dataDir,
                "shared_prefs/" + GB.GBWA3() + ".xml")));
        // The restored XML is read from disk and must hold the backed-up value; the file's text is
        // also the failure message.
        assertTrue(restored, restored.contains("saved"));
        assertTrue(activity.isFinishing());
        // ShadowProcess records a kill of this process id.
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void restoreWithoutBackupCopiesNothingAndLeavesThePrefs() {
        File prefsFile = new File(activity.getApplicationInfo().dataDir, "shared_prefs/" + GB.GBWA3() + ".xml");
        prefs().edit().putString("signature", "kept").commit();
        // restoreData is called directly. With no backup folder, the prefs file and its value stay
        // as they were and no folder is created.
        GB.restoreData(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(prefsFile.isFile());
        assertFalse(new File(Environment.getExternalStorageDirectory(), GB.GBWA()).exists());
        assertEquals("kept", prefs().getString("signature", null));
    }

    private static byte[] readAll(File f) {
        try {
            return java.nio.file.Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
