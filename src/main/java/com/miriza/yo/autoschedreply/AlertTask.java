/*
 * Carries a receiver, an alert and a context so the send can be posted to the main thread; run
 * hands all three to Receiver.sendAlert.
 */
package com.miriza.yo.autoschedreply;

import android.content.Context;

/** Sends a due scheduled message on the main thread. */
public class AlertTask implements Runnable {

    private final Receiver receiver;
    private final object_alert alert;
    private final Context context;
    private final int action;

    public AlertTask(Receiver receiver, object_alert alert, Context context, int action) {
        this.receiver = receiver;
        this.alert = alert;
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
        Receiver.sendAlert(receiver, alert, context);
    }
}
