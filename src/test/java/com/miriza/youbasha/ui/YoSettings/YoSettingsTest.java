/*
 * Checks the settings screens under Robolectric: the hub activity, the log- and cache-clearing
 * screen, and the reset dialog handler. The clearing test writes real files under yo.datafolder,
 * sized to land between whole megabytes, then runs the click handler on a bare Preference and
 * reads the summary it sets. The reset test first sets a stored boolean and clears the static
 * restart flag, so both assertions show a change made by the handler.
 */
package com.miriza.youbasha.ui.YoSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.preference.Preference;

import com.miriza.yo.shp;
import com.miriza.yo.yo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class YoSettingsTest {

    @Test
    public void settingsHubEndsAtItsHiddenLayout() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(AllSettings.class).setup());
    }

    @Test
    public void clearingLogsDeletesThemAndShowsTheCacheSizeInWholeMegabytes() throws Exception {
        File logs = new File(yo.datafolder, "files/Logs");
        logs.mkdirs();
        File log = new File(logs, "app.log");
        log.createNewFile();
        try (RandomAccessFile big = new RandomAccessFile(new File(yo.datafolder, "big.bin"), "rw")) {
            // The files total 2 × 1048576 + 10 + 921600 = 3018762 bytes, about 2.88 MB, and the
            // screen reports 2, so the size is cut down to whole megabytes rather than rounded.
            big.setLength(2L * 1024 * 1024 + 10);
        }
        try (RandomAccessFile small = new RandomAccessFile(new File(yo.datafolder, "small.bin"), "rw")) {
            small.setLength(900 * 1024);
        }
        Assem_Clear screen = Robolectric.buildActivity(Assem_Clear.class).get();
        assertEquals(2, screen.getCacheSizeMb());

        Preference pref = new Preference(RuntimeEnvironment.getApplication());
        // The click handler returns false and deletes the log, while the summary still reads 2
        // because the two .bin files outside Logs remain.
        assertFalse(new A_Clear(screen, 1).onPreferenceClick(pref));
        assertFalse(log.exists());
        assertEquals("2", pref.getSummary().toString());
    }

    @Test
    public void resetClearsTheModSettingsAndAsksForARestart() {
        shp.putBoolean("some_setting", true);
        BaseSettingsActivity.mustRestart = false;
        AlertDialog dialog = new AlertDialog.Builder(RuntimeEnvironment.getApplication()).create();
        AG_Reset.INSTANCE.onClick(dialog, 0);
        assertFalse(shp.getBoolean("some_setting"));
        assertTrue(BaseSettingsActivity.mustRestart);
    }
}
