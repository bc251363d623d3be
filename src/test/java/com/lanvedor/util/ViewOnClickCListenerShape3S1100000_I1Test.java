/*
 * Tests ViewOnClickCListenerShape3S1100000_I1, which is built from a mode number, a link and a
 * view. In mode 0 a link without a scheme opens as an http ACTION_VIEW intent, and a toast appears
 * when nothing can handle it. Mode 1 opens the link unchanged, and mode 2 starts nothing.
 */
package com.lanvedor.util;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.LinkHostView;
import common.LinkOpeningView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewOnClickCListenerShape3S1100000_I1Test {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aLinkWithoutSchemeOpensAsHttpAndNothingToOpenItSaysSo() {
        LinkHostView host = new LinkHostView(activity);
        host.setOnClickListener(new ViewOnClickCListenerShape3S1100000_I1(0, "example.com/a", host));
        // With activity checking off, Robolectric records the started intent even though no
        // activity matches it.
        shadowOf(activity.getApplication()).checkActivities(false);
        host.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/a", opened.getDataString());

        // With checking on, nothing resolves the intent, so the click is expected to show the
        // toast instead of starting anything.
        shadowOf(activity.getApplication()).checkActivities(true);
        host.performClick();
        assertEquals("No app can do this.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeOneOpensTheLinkAsGivenAndOtherModesDoNothing() {
        LinkOpeningView view = new LinkOpeningView(activity);
        new ViewOnClickCListenerShape3S1100000_I1(1, "geo:1,2", view).onClick(view);
        assertEquals("geo:1,2", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        new ViewOnClickCListenerShape3S1100000_I1(2, "geo:1,2", view).onClick(view);
        // getNextStartedActivity removes each intent it returns, so null here means mode 2 started
        // nothing after mode 1's intent had already been taken.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
