/*
 * Tests the fingerprint lock activity and the restart rules of its authentication helper. Before
 * each test, the fingerprint shadow reports hardware present and fingers enrolled. Tests then
 * start Fingerprint with a LockOptions bundle and drive the result through
 * sensor.authenticationSucceeds or authenticationFails. Lock state is read through LockUtils by
 * chat id, so order inside a test matters: a lock is set before it is used or disabled.
 */
package com.miriza.youbasha.ui.lockV2.locktypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.miriza.yo.yo;
import com.miriza.youbasha.ui.lockV2.LockOptions;
import com.miriza.youbasha.ui.lockV2.LockUtils;
import com.miriza.youbasha.ui.lockV2.reprint.core.AuthenticationFailureReason;
import com.miriza.youbasha.ui.lockV2.reprint.core.Reprint;
import com.miriza.youbasha.ui.lockV2.reprint.core.RestartPredicates;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    private static final String JID = "4915112345678@s.example";
    private ShadowFingerprintManager sensor;

    @Before
    public void enrolledSensor() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow comes from the same FingerprintManager service the activity gets from the
        // application context, so the settings made here are what the lock sees.
        sensor = (ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
    }

    /**
     * LockOptions travel as a Bundle under LockUtils.OPTIONS. setup() runs create, start and
     * resume, so the activity is already waiting for a finger when this returns.
     */
    private Activity start(LockOptions options) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Fingerprint.class)
                .putExtra(LockUtils.OPTIONS, options.getBundle());
        return Robolectric.buildActivity(Fingerprint.class, i).setup().get();
    }

    private TextView status(Activity a) {
        return a.findViewById(yo.getID("fingerprint_status", "id"));
    }

    @Test
    public void lockedChatOpensAfterTheFingerAndAnswersWithItsJid() {
        // Assigning the lock by its name is what makes getLockTypeByJID return the Fingerprint
        // class.
        LockUtils.changeLockForJID(JID, "lockedfp");
        assertSame(Fingerprint.class, LockUtils.getLockTypeByJID(JID));
        Activity lock = start(new LockOptions().setJID(JID).setConversation(true).setJustCloseAfterSuccess(true));
        assertEquals(yo.getString("fingerprint_locked_fingerprint_prompt"), status(lock).getText().toString());

        sensor.authenticationSucceeds();

        assertTrue(lock.isFinishing());
        // With JustCloseAfterSuccess set, a success finishes with the chat id's hashCode as the
        // result code, starts no other activity and leaves the lock in place.
        assertEquals(JID.hashCode(), shadowOf(lock).getResultCode());
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertTrue(LockUtils.isJIDLocked(JID));
    }

    @Test
    public void settingAndDisablingAChatLock() {
        assertFalse(LockUtils.isJIDLocked(JID));
        // ChangePass mode turns the lock on after a good scan. DisableLock mode then clears both
        // the locked flag and the stored lock type.
        start(new LockOptions().setJID(JID).setChangePass(true));
        sensor.authenticationSucceeds();
        assertTrue(LockUtils.isJIDLocked(JID));

        start(new LockOptions().setJID(JID).setDisableLock(true).setJustCloseAfterSuccess(true));
        sensor.authenticationSucceeds();
        assertFalse(LockUtils.isJIDLocked(JID));
        assertNull(LockUtils.getLockTypeByJID(JID));
    }

    @Test
    public void aWrongFingerKeepsTheLockShut() {
        Activity lock = start(new LockOptions().setJID(JID).setJustCloseAfterSuccess(true));
        // A failed scan only updates the status text and keeps the activity open for another try.
        sensor.authenticationFails();
        assertFalse(lock.isFinishing());
        assertEquals("Fingerprint not recognized", status(lock).getText().toString());
    }

    @Test
    public void noEnrolledFingerprintKeepsTheLockShutWithAToast() {
        // With no enrolled fingers, the device_unsupported string appears both as a toast and in
        // the status view, and the activity neither finishes nor starts anything.
        sensor.setHasEnrolledFingerprints(false);
        Activity lock = start(new LockOptions());
        assertFalse(lock.isFinishing());
        assertEquals(yo.getString("device_unsupported"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(yo.getString("device_unsupported"), status(lock).getText().toString());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void onlyTimeoutsRestartAndOnlyFiveTimes() {
        // The default predicate restarts only on TIMEOUT and only for restart counts 0 to 4, so
        // count 5 stops it. LOCKED_OUT does not restart even at count 0.
        Reprint.RestartPredicate p = RestartPredicates.defaultPredicate();
        assertFalse(p.invoke(AuthenticationFailureReason.LOCKED_OUT, 0));
        for (int i = 0; i < 5; i++) assertTrue(p.invoke(AuthenticationFailureReason.TIMEOUT, i));
        assertFalse(p.invoke(AuthenticationFailureReason.TIMEOUT, 5));
        assertFalse(RestartPredicates.neverRestart().invoke(AuthenticationFailureReason.TIMEOUT, 0));
    }
}
