/*
 * Wraps the platform FingerprintManager. It checks for hardware and enrolled fingerprints, starts
 * an authentication, and turns the platform callbacks into one success or failures that carry an
 * AuthenticationFailureReason. authenticate checks hardware first and enrolment second, and fails
 * at once if either is missing. One CancellationSignal is held statically, so each new
 * authenticate replaces the one cancelAuthentication would stop. After an error, a
 * RestartPredicate decides whether the same callback listens again or the failure goes to the
 * listener as final.
 */
package com.miriza.youbasha.ui.lockV2.reprint.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.miriza.yo.yo;

/** Fingerprint authentication on the platform's fingerprint sensor. */
public class Reprint {

    /** Decides whether an authentication that failed for the reason starts again. */
    public interface RestartPredicate {
        boolean invoke(AuthenticationFailureReason reason, int restartCount);
    }

    /**
     * The signal of the latest authenticate call; cancelAuthentication cancels it and sets it back
     * to null.
     */
    private static CancellationSignal cancellation;

    private static FingerprintManager manager() {
        return (FingerprintManager) yo.getCtx().getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static boolean isHardwarePresent() {
        FingerprintManager fm = manager();
        return fm != null && fm.isHardwareDetected();
    }

    public static boolean hasFingerprintRegistered() {
        // Hardware is checked first, so enrolments are only asked for when a manager with hardware
        // exists.
        return isHardwarePresent() && manager().hasEnrolledFingerprints();
    }

    /** Authenticates, starting again after timeouts as the default predicate allows. */
    public static void authenticate(AuthenticationListener listener) {
        authenticate(listener, RestartPredicates.defaultPredicate());
    }

    public static void authenticate(AuthenticationListener listener, RestartPredicate restartPredicate) {
        if (!isHardwarePresent()) {
            // The flag is true where no more callbacks will come for this attempt. It is false for
            // mismatches and help hints, after which the sensor keeps listening.
            listener.onFailure(AuthenticationFailureReason.NO_HARDWARE, true, null, 0, 0);
            return;
        }
        if (!hasFingerprintRegistered()) {
            listener.onFailure(AuthenticationFailureReason.NO_FINGERPRINTS_REGISTERED, true, null, 0, 0);
            return;
        }
        cancellation = new CancellationSignal();
        // A null crypto object asks for a plain authentication, and a null handler delivers the
        // callbacks on the main looper.
        manager().authenticate(null, cancellation, 0, new Callback(listener, restartPredicate, cancellation), null);
    }

    public static void cancelAuthentication() {
        if (cancellation != null) cancellation.cancel();
        cancellation = null;
    }

    private static class Callback extends FingerprintManager.AuthenticationCallback {
        private final AuthenticationListener listener;
        private final RestartPredicate restartPredicate;
        private final CancellationSignal signal;
        private int restarts;

        Callback(AuthenticationListener listener, RestartPredicate restartPredicate, CancellationSignal signal) {
            this.listener = listener;
            this.restartPredicate = restartPredicate;
            this.signal = signal;
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            listener.onSuccess(0);
        }

        @Override
        public void onAuthenticationFailed() {
            Context ctx = yo.getCtx();
            // The message is the platform's own string resource, looked up by name in the android
            // package.
            listener.onFailure(AuthenticationFailureReason.AUTHENTICATION_FAILED, false,
                    ctx.getText(ctx.getResources().getIdentifier("fingerprint_error_not_match", "string", "android")), 0, 0);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            // Help hints are reported as SENSOR_FAILED but not as final; the platform's help code
            // travels in the last argument.
            listener.onFailure(AuthenticationFailureReason.SENSOR_FAILED, false, helpString, 0, helpCode);
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // Cancelling the signal makes the platform report an error. This return keeps that
            // error from reaching the listener or causing a restart.
            if (signal.isCanceled()) return;
            AuthenticationFailureReason reason;
            switch (errorCode) {
                case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE: reason = AuthenticationFailureReason.HARDWARE_UNAVAILABLE; break;
                case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS: reason = AuthenticationFailureReason.SENSOR_FAILED; break;
                case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT: reason = AuthenticationFailureReason.TIMEOUT; break;
                case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT: reason = AuthenticationFailureReason.LOCKED_OUT; break;
                default: reason = AuthenticationFailureReason.UNKNOWN; break;
            }
            // restarts++ passes the count from before this restart: the first error gives 0, the
            // second gives 1, so the predicate can put a cap on restarts.
            if (restartPredicate.invoke(reason, restarts++)) {
                // The restart reuses the same signal and callback, so the count carries on and
                // cancelAuthentication still stops it while this signal is the latest.
                manager().authenticate(null, signal, 0, this, null);
            } else {
                listener.onFailure(reason, true, errString, 0, errorCode);
            }
        }
    }
}
