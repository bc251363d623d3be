/*
 * Robolectric tests for settings screens and their static helpers. Each test writes to the
 * shared-preferences file named by GB.GBWA3(), or to the privacy file, then drives an activity or
 * helper and reads the preferences or files back. Two tests expect setup to throw
 * Resources.NotFoundException, then check what the activity had already read before it threw.
 * Because the tests share the application's preference files, each one writes the keys it asserts
 * on.
 */
package com.gb.atnfas.settings;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.gb.atnfas.GB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GBSettingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives every test a fresh application, so the static field is reassigned in
        // each setUp rather than once.
        GB.mContext = app;
    }

    @Test
    public void theSettingsHubReadsTheModsFileThenStopsAtItsHiddenPreferenceXml() {
        // commit() is synchronous, so the value is stored before the activity opens the same file.
        app.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        ActivityController<GBPreference> c = Robolectric.buildActivity(GBPreference.class);
        // The assertion below shows the sharedPreferences field was already filled when setup
        // failed, so the file is read earlier than the resource that cannot be found.
        assertThrows(Resources.NotFoundException.class, c::setup);
        assertEquals("v", c.get().sharedPreferences.getString("k", null));
    }

    @Test
    public void perContactPrivacyStopsAtItsHiddenLayoutAndReadsSwitchesByJid() {
        android.content.Intent open = new android.content.Intent(app, GBPrivacy.class).putExtra("jid", "123@s.example");
        // Opening with a jid extra fails, so the switches are checked through the static lookup
        // instead of the screen.
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(GBPrivacy.class, open).setup());
        app.getSharedPreferences(GB.privacyPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean("read_123@s.example", true).commit();
        assertTrue(GB.getGBPrivacyKey("read_", "123@s.example"));
        assertFalse(GB.getGBPrivacyKey("read_", "456@s.example"));
    }

    @Test
    public void restoringDefaultsClearsTheModsSettingsFileAndCloses() {
        app.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Clicking the dialog's positive button is what clears the file and finishes the screen.
        GB.restorePrefsDefaultDialog(screen);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the click posted to the main looper before the file and the finishing state
        // are checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(app.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).contains("k"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScreenWithItsOwnKeyKeepsItsPreferencesInTheModsFile() {
        // The screen is expected to use the same file name as the other settings, even though its
        // preference screen holds no entries.
        lockSettings screen = Robolectric.buildActivity(lockSettings.class).setup().get();
        assertEquals(GB.GBWA3(), screen.getPreferenceManager().getSharedPreferencesName());
        assertEquals(0, screen.getPreferenceScreen().getPreferenceCount());
    }

    @Test
    public void cacheSizesCountEveryFileInAFolder() throws Exception {
        // 1000 bytes at the top and 1048 bytes in a subfolder give a total of 2048 and a count of
        // 2, so subfolders must be walked; a folder that does not exist gives zeros.
        File dir = new File(app.getFilesDir(), "sizes");
        new File(dir, "sub").mkdirs();
        write(new File(dir, "a"), 1000);
        write(new File(dir, "sub/b"), 1048);
        assertArrayEquals(new long[]{2048, 2}, GB.ConvertFileLong(dir));
        assertArrayEquals(new long[]{0, 0}, GB.ConvertFileLong(new File(dir, "missing")));
        // 2048 becomes "2.0 KB" with one decimal, 512 stays in bytes with no decimal, and
        // 1024*1024*3/2 = 1572864 becomes "1.5 MB".
        assertEquals("2.0 KB", GB.ConvertLongFile(2048));
        assertEquals("512 B", GB.ConvertLongFile(512));
        assertEquals("1.5 MB", GB.ConvertLongFile(1024 * 1024 * 3 / 2));
    }

    /**
     * try-with-resources closes the stream, so the file has its full size before it is measured.
     */
    private static void write(File f, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void aSavedThemeLoadsBackEveryValueWithItsType() throws Exception {
        // clear() leaves exactly six typed values; the int has its high bit set and the long,
        // 2^40, is outside int range, so both sign and width must survive the round trip.
        app.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).edit().clear()
                .putBoolean("b", true).putInt("i", 0xff336699).putLong("l", 1L << 40).putFloat("f", 1.5f)
                .putString("s", "text").putStringSet("set", new HashSet<>(Arrays.asList("x", "y"))).commit();
        File theme = new File(GB.themesDir(app), "mine.theme");
        GB.saveTheme(app, theme);
        // A different key replaces the contents before loading; "other" must be gone afterwards,
        // so loading replaces the file's contents rather than merging into them.
        app.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).edit().clear().putString("other", "gone").commit();

        GB.loadTheme(app, theme);
        android.content.SharedPreferences p = app.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE);
        assertTrue(p.getBoolean("b", false));
        assertEquals(0xff336699, p.getInt("i", 0));
        assertEquals(1L << 40, p.getLong("l", 0));
        assertEquals(1.5f, p.getFloat("f", 0), 0);
        assertEquals("text", p.getString("s", null));
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), p.getStringSet("set", null));
        assertFalse(p.contains("other"));
    }
}
