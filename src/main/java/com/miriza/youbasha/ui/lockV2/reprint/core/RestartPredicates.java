package com.miriza.youbasha.ui.lockV2.reprint.core;

/**
 * This helper class provides out of the box common restart predicates.
 *
 * @see Reprint.RestartPredicate
 */
public class RestartPredicates {

    /**
     * This is a restart predicate that never restart.
     *
     * @see Reprint.RestartPredicate
     */
    public static Reprint.RestartPredicate neverRestart() {
        return RestartPredicates::shouldNeverRestart;
    }

    /**
     * Should never restart boolean.
     *
     * @param reason the reason
     * @param code   the code
     * @return the boolean
     */
    private static boolean shouldNeverRestart(AuthenticationFailureReason reason, int code) {
        return false;
    }

    /**
     * This is a restart predicate that restarts on timeout failures
     * at most the given number of times.
     *
     * @see Reprint.RestartPredicate
     */
    public static Reprint.RestartPredicate restartTimeouts(final int maxTimeouts) {
        // Each call returns a new instance, so every authentication keeps its own timeout count,
        // and that count is never reset.
        return new Reprint.RestartPredicate() {
            private int timeoutCount = 0;

            @Override
            public boolean invoke(AuthenticationFailureReason reason, int code) {
                // Non-timeout failures always restart. Timeouts restart only while the count stays
                // below maxTimeouts: with 5, the first five restart and the sixth stops.
                return reason == AuthenticationFailureReason.TIMEOUT && timeoutCount++ < maxTimeouts;
            }
        };
    }

    /**
     * Gets the default predicate.
     *
     * @return the default predicate
     */
    public static Reprint.RestartPredicate defaultPredicate() {
        // Allows up to five timeout restarts.
        return RestartPredicates.restartTimeouts(5);
    }
}
