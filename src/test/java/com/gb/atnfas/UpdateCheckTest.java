/*
 * Checks the update preference and the background update check. UpdatesPref compares a version
 * code stored under an empty key with GB.update_code(): one higher brings up a dialog with an
 * Update button, an equal value only shows a toast, and an empty value makes the number parsing
 * throw NumberFormatException. CheckUpdate runs inline and is expected to show a dialog and record
 * update_checked, unless its activity reference has been cleared, in which case no dialog appears.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test gets a fresh activity, and GB.mContext is pointed at it so code reading it
        // sees a live screen.
        GB.mContext = activity;
    }

    @Test
    public void aNewerVersionOnRecordOffersTheUpdate() {
        // the version code's key is a hidden string, ""
        GB.setSharedString(activity, "", String.valueOf(GB.update_code() + 1));
        new UpdatesPref(activity).onPreferenceClick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing the negative button closes the dialog once the looper has run the click's
        // posted work.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSameVersionOnlyToastsAndNoRecordStopsTheCheck() {
        GB.setSharedString(activity, "", String.valueOf(GB.update_code()));
        new UpdatesPref(activity).onPreferenceClick(null);
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(ShadowToast.getLatestToast());

        GB.setSharedString(activity, "", "");
        // An empty string is not a number, so parsing the record throws before any dialog or toast
        // appears.
        assertThrows(NumberFormatException.class, () -> new UpdatesPref(activity).onPreferenceClick(null));
    }

    @Test
    public void checkUpdateWithItsHiddenAddressReadsNothingAndEndsInItsDialog() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new CheckUpdate(activity).execute();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // update_checked is expected to be non-empty after the run, so the check records itself
        // even when it reads nothing.
        assertFalse(GB.getSharedString(activity, "update_checked").isEmpty());
    }

    @Test
    public void aCheckEndingAfterItsScreenIsGoneShowsNoDialog() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CheckUpdate check = new CheckUpdate(activity);
        // the screen was collected while the check ran
        check.activity.clear();
        check.execute();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
