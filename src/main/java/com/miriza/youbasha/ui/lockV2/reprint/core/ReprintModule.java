package com.miriza.youbasha.ui.lockV2.reprint.core;

import androidx.core.os.CancellationSignal;

/**
 * This is the base module definition,
 * a wrapper interface that
 * allows multiple-implementation.
 */
public interface ReprintModule {
    /**
     * This method is called when you need to detect
     * if the fingerprint hardware is present on the current
     * device or not.
     *
     * @return true, if successful
     */
    boolean isHardwarePresent();

    /**
     * This method is called when you need to detect
     * if a fingerprint is registered.
     *
     * @return true, if successful
     */
    boolean hasFingerprintRegistered();

    /**
     * This method is called when you need to invoke
     * an authentication, remember that a cancellation signal
     * can be used to cancel it.
     *
     * @param cancellationSignal the cancellation signal
     * @param listener           the listener
     * @param restartPredicate   the restart predicate
     * @see RestartPredicates#defaultPredicate()
     * @see RestartPredicates#neverRestart()
     */
    void authenticate(CancellationSignal cancellationSignal, AuthenticationListener listener, Reprint.RestartPredicate restartPredicate);

    /**
     * This method is called to get the tag of the current module.
     *
     * @return integer representing the current module tag
     */
    int tag();
}
