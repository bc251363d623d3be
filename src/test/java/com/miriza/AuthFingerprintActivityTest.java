/*
 * Robolectric tests that drive AuthFingerprintActivity through the FingerprintAuthManager
 * singleton. Each test starts the screen with a "fingerprint" extra that names the sensor state,
 * then touches the sensor through the manager. It drains the main looper and checks three things:
 * whether the screen is finishing, its result code, and the successShown and errorShown flags the
 * manager recorded.
 */
package com.miriza;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.main.FingerprintAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthFingerprintActivityTest {

    /**
     * Builds the launch intent from the activity's own createIntent and adds the sensor state as
     * the "fingerprint" extra. setup() takes the activity through create, start and resume, so it
     * is in the resumed state before any test touches the sensor.
     */
    private ActivityController<AuthFingerprintActivity> start(String fingerprint) {
        Intent intent = AuthFingerprintActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("fingerprint", fingerprint);
        return Robolectric.buildActivity(AuthFingerprintActivity.class, intent).setup();
    }

    @Test
    public void matchingFingerUnlocks() {
        AuthFingerprintActivity a = start("enrolled").get();
        FingerprintAuthManager.getInstance().touch("match");
        // Runs the work posted to the main thread, so the touch's outcome reaches the activity
        // before the asserts read it.
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(FingerprintAuthManager.getInstance().successShown);
    }

    @Test
    public void errorShowsAndKeepsTheScreen() {
        AuthFingerprintActivity a = start("enrolled").get();
        FingerprintAuthManager.getInstance().touch("error");
        ShadowLooper.idleMainLooper();
        // An error neither finishes the screen nor reports success. It only puts the manager's
        // message into the fingerprint_prompt text view.
        assertFalse(a.isFinishing());
        assertTrue(FingerprintAuthManager.getInstance().errorShown);
        assertFalse(FingerprintAuthManager.getInstance().successShown);
        assertEquals("Too many attempts. Try again later.", ((TextView) a.findViewById(R.id.fingerprint_prompt)).getText().toString());
    }

    @Test
    public void pauseCancelsListeningAndNoEnrolledFingerUnlocksAtOnce() {
        ActivityController<AuthFingerprintActivity> c = start("enrolled");
        // Pausing before the touch is what this half checks: a matching finger that arrives after
        // the pause must leave the activity open.
        c.pause();
        FingerprintAuthManager.getInstance().touch("match");
        ShadowLooper.idleMainLooper();
        assertFalse(c.get().isFinishing());

        // "supported" is a sensor with no enrolled finger. The screen then finishes with RESULT_OK
        // during setup, without any touch.
        AuthFingerprintActivity none = start("supported").get();
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
    }
}
