/*
 * Robolectric tests for four custom views and behaviors: a linear layout that switches
 * orientation, an arrow layout that loops a staggered fade, a coordinator layout that treats one
 * configured child as hit by every point, and a vertical swipe-to-dismiss behavior. Each test
 * builds its view in code, lays it out with exact sizes through the shared layout helper, and
 * idles the main looper wherever posted work must run before the assertions.
 */
package com.miriza;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessengerViewsTest {
    /**
     * One real activity per test instance, created and resumed, supplies the context and window
     * that every view in these tests is built against.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Measures with EXACTLY specs before calling layout, because layout alone would keep stale
     * measured sizes; fixing both dimensions keeps results independent of the screen.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    @Test
    public void autoOrientationGoesVerticalWhenChildrenNoLongerFit() {
        AutoOrientationLinearLayout row = new AutoOrientationLinearLayout(activity, null);
        row.setLayoutParams(new FrameLayout.LayoutParams(400, 100));
        View a = new View(activity), b = new View(activity);
        row.addView(a, new LinearLayout.LayoutParams(150, 50));
        row.addView(b, new LinearLayout.LayoutParams(150, 50));
        activity.setContentView(row);
        layout(row, 400, 100);
        // The orientation is only expected to change after posted work runs, hence the looper idle
        // after each layout pass.
        ShadowLooper.idleMainLooper();
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        // Two 150-pixel children total 300 of the 400 available, so the row stays horizontal;
        // widening the first to 260 makes 410, more than 400, and the row is expected to turn
        // vertical.
        a.setLayoutParams(new LinearLayout.LayoutParams(260, 50));
        layout(row, 400, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(LinearLayout.VERTICAL, row.getOrientation());
    }

    @Test
    public void arrowsFadeInReverseOrderOneHundredMillisecondsApart() {
        AnimatingArrowsLayout arrows = new AnimatingArrowsLayout(activity, null);
        View[] children = new View[4];
        for (int i = 0; i < 4; i++) arrows.addView(children[i] = new View(activity));
        // Called by hand because the arrows are added in code rather than inflated; arrowViews and
        // the animator set are checked only after it.
        arrows.onFinishInflate();
        assertEquals(children[3], arrows.arrowViews.get(0));
        assertEquals(4, arrows.animatorSet.getChildAnimations().size());
        // Child animation i fades children[3 - i] with delay i * 100 ms, so the last added arrow
        // starts at 0 and the first at 300.
        for (int i = 0; i < 4; i++) {
            ObjectAnimator fade = (ObjectAnimator) arrows.animatorSet.getChildAnimations().get(i);
            assertEquals(children[3 - i], fade.getTarget());
            assertEquals(i * 100L, fade.getStartDelay());
        }
        assertTrue(arrows.animatorSet.isStarted());
        // Ending the set fires its listener, which is expected to start the set again, so the same
        // listener stays registered and the fade loops.
        Animator.AnimatorListener again = arrows.animatorSet.getListeners().get(0);
        arrows.animatorSet.end();
        assertTrue("a pass that ends starts the next", arrows.animatorSet.isStarted());
        assertEquals(again, arrows.animatorSet.getListeners().get(0));
    }

    @Test
    public void theConfiguredChildTakesEveryTouch() {
        MainChildCoordinatorLayout parent = new MainChildCoordinatorLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.alwaysInBoundsChild, "@id/grid").build());
        View main = new View(activity), other = new View(activity);
        main.setId(R.id.grid);
        parent.addView(main, new CoordinatorLayout.LayoutParams(100, 100));
        parent.addView(other, new CoordinatorLayout.LayoutParams(100, 100));
        layout(parent, 400, 400);
        // Point (300, 300) lies outside both 100 by 100 children at the origin, yet the configured
        // child still reports a hit while the other does not; (50, 50) is an ordinary hit.
        assertTrue(parent.isPointInChildBounds(main, 300, 300));
        assertFalse(parent.isPointInChildBounds(other, 300, 300));
        assertTrue(parent.isPointInChildBounds(other, 50, 50));
    }

    @Test
    public void swipeDismissNeedsAFifthOfTheHeightOrAFastFling() {
        VerticalSwipeDismissBehavior<View> behavior = new VerticalSwipeDismissBehavior<>(activity);
        View sheet = new View(activity);
        layout(sheet, 300, 600);
        // With a 600-pixel sheet, a fling faster than 1200 in either direction dismisses while
        // exactly 1200 does not.
        assertFalse(behavior.shouldDismiss(sheet, 1200, 0));
        assertTrue(behavior.shouldDismiss(sheet, -1201, 0));
        // An offset of 119 stays under 600 / 5 = 120; one more pixel reaches 120 and dismisses, so
        // the bound is inclusive.
        sheet.offsetTopAndBottom(119);
        assertFalse(behavior.shouldDismiss(sheet, 0, 0));
        sheet.offsetTopAndBottom(1);
        assertTrue(behavior.shouldDismiss(sheet, 0, 0));
        // Axes value 1 is ViewCompat.SCROLL_AXIS_HORIZONTAL, which the behavior is expected to
        // refuse.
        assertFalse("only vertical scrolls", behavior.onStartNestedScroll(null, sheet, sheet, sheet, 1, 0));
    }
}
