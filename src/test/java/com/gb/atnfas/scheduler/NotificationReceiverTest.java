/*
 * Checks that the notification receiver cancels a posted notification when it receives an intent
 * with the action "drop", and leaves it alone when the intent has no action. Each test posts one
 * notification with id 0 and an empty channel id, then counts the manager's active notifications
 * through its Robolectric shadow.
 */
package com.gb.atnfas.scheduler;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void postUnsentNotification() {
        // The small icon is set because a notification needs one; the title only helps tell this
        // notification apart.
        NotificationManagerCompat.from(app).notify(0, new NotificationCompat.Builder(app, "")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle("unsent").build());
    }

    /** A button of the unsent-messages notification dismisses it. */
    @Test
    public void notificationButtonDismissesTheNotification() {
        postUnsentNotification();
        assertEquals(1, shadowOf(manager).size());

        // setClass makes the intent explicit, as a notification action would deliver it, and the
        // action string is "drop".
        new NotificationReceiver().onReceive(app, new Intent("drop").setClass(app, NotificationReceiver.class));

        assertEquals(0, shadowOf(manager).size());
    }

    /** An intent with no action is ignored. */
    @Test
    public void intentWithoutActionLeavesTheNotification() {
        postUnsentNotification();

        // Same explicit intent but with no action, so the count is expected to stay at 1.
        new NotificationReceiver().onReceive(app, new Intent().setClass(app, NotificationReceiver.class));

        assertEquals(1, shadowOf(manager).size());
    }
}
