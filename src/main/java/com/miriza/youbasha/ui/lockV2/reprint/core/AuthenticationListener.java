package com.miriza.youbasha.ui.lockV2.reprint.core;

/**
 * The listener interface for receiving authentication events. The class
 * that is interested in processing a authentication event implements
 * this interface, and the object created with that class is registered
 * with a component using the component's {@link Reprint#authenticate(AuthenticationListener)} method. When
 * the authentication event occurs, that object's appropriate
 * {@link AuthenticationListener#onFailure(AuthenticationFailureReason, boolean, CharSequence, int, int)} or {@link AuthenticationListener#onSuccess(int)} method is invoked.
 */
public interface AuthenticationListener {
    /**
     * On success.
     *
     * @param moduleTag the module tag
     */
    void onSuccess(int moduleTag);

    /**
     * On failure.
     *
     * @param failureReason the failure reason
     * @param fatal         the fatal
     * @param errorMessage  the error message
     * @param moduleTag     the module tag
     * @param errorCode     the error code
     */
    void onFailure(AuthenticationFailureReason failureReason, boolean fatal, CharSequence errorMessage, int moduleTag, int errorCode);
}
