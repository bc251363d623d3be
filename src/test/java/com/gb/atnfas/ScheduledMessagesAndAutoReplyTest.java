package com.gb.atnfas;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import X.MessageSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The first scheduled messages (list, add, edit, the alarm) and the auto-reply rule editor: each screen
 * stops at its hidden layout name, the alarm at the scheduled messages' hidden database name.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledMessagesAndAutoReplyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void assertStopsAtHiddenLayout(Class<? extends Activity> screen, Intent intent) throws Exception {
        app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0);
        Resources.NotFoundException e = assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(screen, intent).setup());
        assertEquals("Resource ID #0x0", e.getMessage());
    }

    @Test
    public void scheduledMessagesScreensStopAtTheirHiddenLayouts() throws Exception {
        assertStopsAtHiddenLayout(ListMessages.class, new Intent(app, ListMessages.class));
        assertStopsAtHiddenLayout(AddMessage.class, new Intent(app, AddMessage.class));
        assertStopsAtHiddenLayout(EditActivity.class, new Intent(app, EditActivity.class).putExtra("id", 1));
    }

    @Test
    public void alarmTickStopsAtTheHiddenDatabaseNameAndSendsNothing() throws PackageManager.NameNotFoundException {
        app.getPackageManager().getReceiverInfo(new ComponentName(app, Receiver.class), 0);
        int sent = MessageSender.sent().size();
        Intent tick = new Intent(app, Receiver.class);
        StringIndexOutOfBoundsException e = assertThrows(StringIndexOutOfBoundsException.class,
                () -> new Receiver().onReceive(app, tick));
        assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f ->
                f.getClassName().equals("com.miriza.yo.autoschedreply.SQLiteAdapter") && f.getMethodName().equals("open")));
        assertEquals(sent, MessageSender.sent().size());
    }

    @Test
    public void autoReplyEditorStopsAtItsHiddenLayout() throws Exception {
        assertStopsAtHiddenLayout(AutoMsg.class, new Intent(app, AutoMsg.class).putExtra("edit", "true"));
    }
}
