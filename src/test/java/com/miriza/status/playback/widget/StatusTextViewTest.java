/*
 * Checks that a status text view shrinks its text to fit a fixed 300 by 200 box and leaves short
 * text at its set size. Native graphics mode is used so text is measured with real font metrics.
 */
package com.miriza.status.playback.widget;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusTextViewTest {

    private static StatusTextView laidOut(String text) {
        StatusTextView view = new StatusTextView(RuntimeEnvironment.getApplication(), null);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is 60 pixels whatever the density.
        view.setTextSize(0, 60f);
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        // Runs after layout because it needs the laid-out width and height.
        view.autoSizeText();
        return view;
    }

    @Test
    public void longStatusTextShrinksToFitAndShortTextKeepsItsSize() {
        assertEquals(60f, laidOut("Hi").getTextSize(), 0.01f);
        StatusTextView big = laidOut("A status with many words that cannot fit on this small card at sixty pixels a letter");
        assertTrue(big.getTextSize() < 60f);
        assertTrue(big.getTextSize() > 2f);
        // The size from before shrinking stays recorded as 60.
        assertEquals(60f, big.originalTextSize, 0.01f);
    }
}
