/*
 * The first postWork must start HandlerThreadManager's worker thread. The work must run on the
 * thread named "statusSynThread". Afterwards quit returns true and the manager reports itself
 * stopped.
 */
package com.mivivio.highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HandlerThreadManagerTest {
    @Test
    public void firstWorkStartsTheSyncThreadAndRunsThere() throws Exception {
        HandlerThreadManager manager = new HandlerThreadManager();
        String[] ranOn = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        manager.postWork(() -> { ranOn[0] = Thread.currentThread().getName(); done.countDown(); });
        assertTrue(manager.isStarted());
        // Moves Robolectric's clock forward 200 ms. Any delay applied when the work was posted has
        // then passed before the latch wait.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(200));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("statusSynThread", ranOn[0]);
        assertTrue(manager.quit());
        assertFalse(manager.isStarted());
    }
}
