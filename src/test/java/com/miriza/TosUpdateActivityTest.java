/*
 * Tests the terms-of-service update screen, started with a stage and a deadline: stage 0 finishes
 * at once, stage 1 shows two screens with a not-now option, and stage 2 shows expired text without
 * it. Agreeing requires the age consent box, and the activity ignores plain finish calls until an
 * allowed exit. The accepted flag on the TosManager singleton is reset after each test because
 * agreement is kept there.
 */
package com.miriza;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.core.TosManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TosUpdateActivityTest {

    @After
    public void reset() {
        TosManager.getInstance().accepted = false;
    }

    private TosUpdateActivity start(int stage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TosUpdateActivity.class)
                .putExtra("tos_stage", stage).putExtra("tos_deadline", 1800000000000L);
        return Robolectric.buildActivity(TosUpdateActivity.class, intent).setup().get();
    }

    @Test
    public void agreeingNeedsTheAgeBox() {
        TosUpdateActivity a = start(1);
        // The action button first moves to the second screen; pressing it there with the box
        // unchecked shows the age tip and keeps the activity open.
        a.findViewById(R.id.action).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.screen_2).getVisibility());
        a.findViewById(R.id.action).performClick();
        assertEquals(View.VISIBLE, a.ageTip.getVisibility());
        assertFalse(a.isFinishing());
        a.ageConsentCheckBox.setChecked(true);
        // Checking the box hides the tip at once, without another press, and the next press
        // agrees, finishes and is expected to drop the stage to 0.
        assertEquals(View.GONE, a.ageTip.getVisibility());
        a.findViewById(R.id.action).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, TosManager.getInstance().getTosStage());
    }

    @Test
    public void backOnTheSecondScreenReturnsAndFinishIsIgnoredUntilAllowed() {
        TosUpdateActivity a = start(1);
        a.findViewById(R.id.action).performClick();
        // Back on the second screen returns to screen index 0 instead of leaving.
        a.onBackPressed();
        assertEquals(0, a.currentScreen);
        assertEquals(View.VISIBLE, a.screen1.getVisibility());
        // A plain finish is ignored while an answer is required; the not-now button is an allowed
        // way out.
        a.finish();
        assertFalse(a.isFinishing());
        a.notNowButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void stagesDecideWhatShows() {
        assertTrue(start(0).isFinishing());
        TosUpdateActivity expired = start(2);
        // In stage 2 not-now is INVISIBLE rather than GONE, so it still takes its space, and the
        // frame's top padding is expected to be 8 pixels.
        assertEquals(View.INVISIBLE, expired.notNowButton.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tos_text_screen_1_expired),
                ((TextView) expired.findViewById(R.id.text_1)).getText().toString());
        assertEquals(8, expired.findViewById(R.id.screen_2_frame).getPaddingTop());
    }
}
