/*
 * Checks the seek-bar preference's dialog round trip: a stored value of 40 appears on the bar when
 * the preference is clicked, OK saves the bar's new value under the preference key and updates the
 * summary, and Cancel leaves the stored value alone. Both tests seed the value with setSeekValue,
 * open the dialog through the click listener, reach the SeekBar as a child of the dialog's custom
 * view, and idle the main looper after the button click before reading the preferences file named
 * by GB.GBWA3().
 */
package com.gb.atnfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import X.AppAlertDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SeekBarPreferenceTest {

    @Test
    public void clickShowsTheBarAndOkStoresItsValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeekBarPreference pref = new SeekBarPreference(activity, Robolectric.buildAttributeSet().build());
        pref.setKey("font_size");
        SeekBarPreference.setSeekValue(activity, pref, 40);

        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        AppAlertDialog dialog = (AppAlertDialog) ShadowDialog.getLatestDialog();
        // The bar is found by position, as child 1 of the custom view group, so a dialog layout
        // that moves it breaks this cast.
        SeekBar bar = (SeekBar) ((android.view.ViewGroup) dialog.controller.customView).getChildAt(1);
        assertEquals(40, bar.getProgress());
        bar.setProgress(72);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // With the progress moved from 40 to 72, both the stored int and the summary text read 72.
        assertEquals(72, activity.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).getInt("font_size", 0));
        assertEquals("72", pref.getSummary());
    }

    @Test
    public void cancelKeepsTheStoredValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeekBarPreference pref = new SeekBarPreference(activity, Robolectric.buildAttributeSet().build());
        pref.setKey("font_size");
        SeekBarPreference.setSeekValue(activity, pref, 40);
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) ((android.view.ViewGroup) ((AppAlertDialog) dialog).controller.customView).getChildAt(1)).setProgress(90);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The bar was moved to 90 before Cancel, yet the stored value stays at the seeded 40.
        assertEquals(40, activity.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).getInt("font_size", 0));
    }
}
