/*
 * Tests CrashLogActivity.showCrashLog and the screen it opens. showCrashLog is expected to start
 * CrashLogActivity from the application context with FLAG_ACTIVITY_NEW_TASK. Building that
 * activity is expected to throw, because no layout is found for it.
 */
package com.gb.atnfas;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashLogActivityTest {

    @Test
    public void showCrashLogStartsTheScreenWhichStopsAtItsHiddenLayoutName() {
        Application app = RuntimeEnvironment.getApplication();
        CrashLogActivity.showCrashLog(app, "crash", "logcat");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CrashLogActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is required because the screen is started from an Application instead of an
        // Activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The layout's name is hidden (""), so GB finds no layout and setContentView(0) throws.
        assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(CrashLogActivity.class, started).setup());
        // The same lookup, made directly with the empty name, returns 0.
        assertEquals(0, GB.getlayout("", app));
    }
}
