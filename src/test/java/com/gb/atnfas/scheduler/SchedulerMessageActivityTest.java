package com.gb.atnfas.scheduler;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class SchedulerMessageActivityTest {

    /** The scheduled-messages list reads its layout through a hidden string and stops at setContentView. */
    @Test
    public void listScreenEndsAtItsHiddenLayout() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(SchedulerMessageActivity.class).setup());
    }

    /** Re-arming after boot reads the scheduled messages first: their database is named by a hidden string. */
    @Test
    public void rearmingAfterBootEndsAtTheHiddenDatabaseName() {
        Application app = RuntimeEnvironment.getApplication();
        // the boot action the receiver compares with is hidden too ("")
        Intent boot = new Intent("").setClass(app, Receiver.class);
        assertThrows(StringIndexOutOfBoundsException.class, () -> new Receiver().onReceive(app, boot));
    }
}
