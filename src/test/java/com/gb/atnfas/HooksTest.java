package com.gb.atnfas;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import X.az_4AE;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HooksTest {

    @Test
    public void confirmStickersRunsTheSendAndClosesTheSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        az_4AE sheet = new az_4AE(activity);
        sheet.show();
        boolean[] sent = {false};
        new ConfirmStickers(sheet, v -> sent[0] = true).onClick(new View(activity));
        assertTrue(sent[0]);
        assertFalse(sheet.isShowing());
    }
}
