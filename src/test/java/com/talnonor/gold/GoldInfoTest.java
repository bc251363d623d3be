/*
 * Checks that GoldInfo's app name, default icon and folder names follow its static developer
 * string, including a string that holds two developer names.
 */
package com.talnonor.gold;

import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GoldInfoTest {

    /**
     * GoldInfo.developer is static and outlives each test, so it is put back to maker1, the value
     * the first assertions below expect.
     */
    @After
    public void reset() {
        GoldInfo.developer = "maker1";
    }

    @Test
    public void namesAndFoldersFollowTheDeveloperAndThisPackage() {
        assertEquals("WhatsApp", GoldInfo.AppNameSettings());
        assertEquals("76", GoldInfo.defaultIcon());
        assertEquals("BlueBackup", GoldInfo.backupFolder());
        // The messenger folder is built from the external storage root plus Android/media, the
        // package folder and WhatsApp.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.miriza/WhatsApp",
                GoldInfo.getWAFolderPath());

        GoldInfo.developer = "maker3";
        assertEquals("GBBackup", GoldInfo.backupFolder());
        assertEquals("GBWhatsApp", GoldInfo.insideMedia());
        assertEquals("GBThemes", GoldInfo.themesFolderName());

        // With maker2 also in the string, the prefix turns from GB to AG.
        GoldInfo.developer = "maker2 maker3";
        assertEquals("AGBackup", GoldInfo.backupFolder());
        assertEquals("AGThemes", GoldInfo.themesFolderName());
    }
}
