/*
 * Checks that AnimatingArrowsLayout with four plain children lists arrowViews starting from the
 * last child, and builds one animator per arrow whose fourth starts after 300 ms and lasts 750 ms.
 */
package com.miriza;

import android.animation.Animator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AnimatingArrowsLayoutTest {

    @Test
    public void arrowsPulseFromTheLastChildFirst() {
        AnimatingArrowsLayout layout = new AnimatingArrowsLayout(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 4; i++) layout.addView(new View(RuntimeEnvironment.getApplication()));
        // Called by hand because the children were added in code rather than inflated.
        layout.onFinishInflate();
        assertSame(layout.getChildAt(3), layout.arrowViews.get(0));
        List<Animator> animators = layout.animatorSet.getChildAnimations();
        assertEquals(4, animators.size());
        assertEquals(300L, animators.get(3).getStartDelay());
        assertEquals(750L, animators.get(3).getDuration());
    }
}
