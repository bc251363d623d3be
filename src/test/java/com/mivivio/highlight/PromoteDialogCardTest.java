/*
 * The test writes a 44x72 PNG into the cache and shows PromoteDialog with that path and an empty
 * page URL. It polls until the progress view is no longer VISIBLE. It then checks that back is
 * ignored and that the close button dismisses without starting an activity. The second reported
 * event must be "higroup_promote_close".
 */
package com.mivivio.highlight;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.miriza.R;
import com.mivivio.report.ReportCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoteDialogCardTest {
    @Test
    public void cardPictureLoadsAndOnlyTheCloseButtonLeaves() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File card = new File(activity.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            // A real PNG gives the loader something to decode; PNG is lossless, so the quality
            // argument has no effect.
            Bitmap.createBitmap(44, 72, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ReportCore.clear();
        PromoteDialog dialog = new PromoteDialog(activity);
        dialog.showWithUrl(card.getPath(), "");
        View progress = dialog.findViewById(R.id.cc_promote_process);
        // Polls every 20 ms and idles the main looper so the load callback can run. It gives up
        // after five seconds and leaves the verdict to the assertion.
        for (long end = System.currentTimeMillis() + 5000; progress.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; Thread.sleep(20))
            ShadowLooper.idleMainLooper();
        // After loading, the progress view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // Back leaves the dialog open; only the close button ends it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cc_promote_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Index 1 skips the event recorded before the close.
        assertEquals("higroup_promote_close", ReportCore.INSTANCE.getEvents().get(1).getFirst());
    }
}
