/*
 * Checks how the auto-reply list activity and the scheduled message receiver behave at start-up.
 * The shared context getter is expected to return the application itself, the list activity stops
 * with a resource lookup error, and the receiver stops with a string index error on its first
 * tick.
 */
package com.miriza.yo.autoschedreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.content.res.Resources;

import com.miriza.yo.yo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Auto-reply rules and scheduled messages: both screens read their layout through a hidden name. */
@RunWith(RobolectricTestRunner.class)
public class AutoSchedReplyTest {

    @Test
    public void autoReplyListStartsInTheModsContextAndEndsAtItsHiddenLayout() {
        // The getter must return the application instance itself, as assertSame compares identity.
        assertSame(RuntimeEnvironment.getApplication(), yo.getCtx());
        Resources.NotFoundException e = assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(Auto_message.class).setup());
        assertEquals("Resource ID #0x0", e.getMessage());
    }

    @Test
    public void scheduledMessagesReceiverEndsAtTheHiddenDatabaseName() {
        // The receiver is called directly with an explicit intent naming it.
        Intent tick = new Intent(RuntimeEnvironment.getApplication(), Receiver.class);
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> new Receiver().onReceive(RuntimeEnvironment.getApplication(), tick));
    }
}
