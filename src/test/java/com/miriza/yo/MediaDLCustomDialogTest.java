/*
 * Tests a per-chat dialog of media download choices that drives a switch on the chat info screen.
 * The switch is passed in with setSW before onClick shows the dialog; saving turns it on,
 * cancelling turns it off, and both close the dialog.
 */
package com.miriza.yo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediaDLCustomDialogTest {

    private static final String JID = "4915112345678@s.example";

    private AlertDialog open(CompoundButton sw) {
        Activity chatInfo = Robolectric.buildActivity(Activity.class).setup().get();
        MediaDLCustomDialog choices = new MediaDLCustomDialog(chatInfo, JID);
        choices.setSW(sw);
        // The dialog is opened through onClick with a null view and read back as the latest shown
        // dialog.
        choices.onClick(null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void savingTheChatsChoicesTurnsItsSwitchOn() {
        // The switch's activity is only built, not set up, because the switch needs a context but
        // no window.
        Switch sw = new Switch(Robolectric.buildActivity(Activity.class).get());
        AlertDialog dialog = open(sw);
        // six media kinds, their labels hidden
        assertEquals(6, dialog.getListView().getCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the button's posted handling and dismissal complete.
        ShadowLooper.idleMainLooper();
        assertTrue(sw.isChecked());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancellingPutsTheSwitchBack() {
        Switch sw = new Switch(Robolectric.buildActivity(Activity.class).get());
        AlertDialog dialog = open(sw);
        // The switch is turned on first, so the test shows cancelling sets it back to off rather
        // than leaving it untouched.
        sw.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sw.isChecked());
        assertFalse(dialog.isShowing());
    }
}
