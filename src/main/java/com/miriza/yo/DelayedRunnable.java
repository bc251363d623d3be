/*
 * Captures an activity, a chat jid and a step number, and when run calls one of three Conversation
 * lock-state methods for that chat.
 */
package com.miriza.yo;

import android.app.Activity;

/** After the lock screen: the chat's lock label shown again (0 applied, 1 reapplied, 2 refreshed). */
public class DelayedRunnable implements Runnable {

    private final Activity activity;
    private final String jid;
    private final int step;

    public DelayedRunnable(Activity activity, String jid, int step) {
        this.activity = activity;
        this.jid = jid;
        this.step = step;
    }

    @Override
    public void run() {
        // Any step other than 0 or 1 falls to the refresh, so step 2 and step 5 both refresh.
        switch (step) {
            case 0: Conversation.applyJidLockState(activity, jid); break;
            case 1: Conversation.reapplyJidLockState(activity, jid); break;
            default: Conversation.refreshJidLockState(activity, jid); break;
        }
    }
}
