/*
 * Exercises a JobService that waits for the chat connection to return. Job id 7 is handled while
 * the connection is down and id 8 is refused; during the wait the service listens for the
 * connection, finishes without reschedule when it comes back, and asks to be rescheduled once 30
 * seconds pass. ConnectionManager and ChatConnection are singletons set by each test's helper and
 * restored to connected in reset, so later tests start from a working connection.
 */
package com.miriza.service;

import android.app.job.JobParameters;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.core.connection.ConnectionManager;
import d.app.connection.ChatConnection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestoreChatConnectionJobTest {

    private static JobParameters params(int id) {
        // JobParameters has no public constructor, so a shadow instance is made and its jobId
        // field set by reflection.
        JobParameters params = Shadow.newInstanceOf(JobParameters.class);
        ReflectionHelpers.setField(params, "jobId", id);
        return params;
    }

    private static RestoreChatConnectionJob job(boolean connected, boolean serverUp) {
        ConnectionManager.getInstance().setConnected(connected);
        // serverUp decides whether the connection returns while the job waits: true lets it finish
        // on the next looper idle, false leaves it waiting.
        ChatConnection.getInstance().serverUp = serverUp;
        return Robolectric.buildService(RestoreChatConnectionJob.class).create().get();
    }

    @After
    public void reset() {
        ConnectionManager.getInstance().setConnected(true);
        ChatConnection.getInstance().serverUp = true;
    }

    @Test
    public void finishesWhenTheConnectionComesBack() {
        RestoreChatConnectionJob job = job(false, true);
        // True means the work continues after onStartJob returns; idling the main looper lets the
        // reconnection report back, and the job finishes with no reschedule.
        assertTrue(job.onStartJob(params(7)));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowJobService shadow = shadowOf(job);
        assertTrue(shadow.getIsJobFinished());
        assertFalse(shadow.getIsRescheduleNeeded());
    }

    @Test
    public void nothingToDoForOtherJobsOrAConnectionThatIsUp() {
        assertFalse(job(false, true).onStartJob(params(8)));
        assertFalse(job(true, true).onStartJob(params(7)));
        RestoreChatConnectionJob job = job(false, false);
        assertTrue(job.onStartJob(params(7)));
        // A second start while the first still waits returns false, so only one wait runs at a
        // time.
        assertFalse("a second start while one runs", job.onStartJob(params(7)));
    }

    @Test
    public void asksToBeRescheduledAfterThirtySecondsWithoutConnection() {
        RestoreChatConnectionJob job = job(false, false);
        assertTrue(job.onStartJob(params(7)));
        // At 29 s nothing has happened; the 30th second brings jobFinished with a reschedule
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(shadowOf(job).getIsJobFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(job).getIsJobFinished());
        assertTrue(shadowOf(job).getIsRescheduleNeeded());
    }

    @Test
    public void aStoppedJobNoLongerListens() {
        RestoreChatConnectionJob job = job(false, false);
        job.onStartJob(params(7));
        // onStopJob returns true and stops listening, so neither the later reconnection nor
        // passing the 30-second mark finishes the job.
        assertTrue(job.onStopJob(params(7)));
        ConnectionManager.getInstance().setConnected(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(shadowOf(job).getIsJobFinished());
    }
}
