/*
 * Drives each scheduled-message screen and the auto-reply editor through Robolectric setup,
 * expecting a not-found error whose message names resource ID 0x0. The alarm receiver is called
 * directly and is expected to fail inside SQLiteAdapter.open without recording a sent message. A
 * shared helper first confirms that the activity is declared, then builds and sets it up with the
 * given intent. The last test registers a fake contacts provider and feeds a contact-pick result
 * to the add screen, checking that the contact field receives the provider's name.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import X.MessageSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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
        // getActivityInfo throws NameNotFoundException for an activity missing from the manifest,
        // so an undeclared screen fails here rather than passing for the wrong reason.
        app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0);
        Resources.NotFoundException e = assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(screen, intent).setup());
        // The message pins the failure to resource ID zero, which tells it apart from a lookup of
        // some other missing resource.
        assertEquals("Resource ID #0x0", e.getMessage());
    }

    @Test
    public void scheduledMessagesScreensStopAtTheirHiddenLayouts() throws Exception {
        assertStopsAtHiddenLayout(ListMessages.class, new Intent(app, ListMessages.class));
        assertStopsAtHiddenLayout(AddMessage.class, new Intent(app, AddMessage.class));
        // EditActivity gets an int extra "id" of 1, and AutoMsg below gets "edit" set to "true";
        // both are still expected to hit the same layout failure.
        assertStopsAtHiddenLayout(EditActivity.class, new Intent(app, EditActivity.class).putExtra("id", 1));
    }

    @Test
    public void alarmTickStopsAtTheHiddenDatabaseNameAndSendsNothing() throws PackageManager.NameNotFoundException {
        // getReceiverInfo confirms that Receiver is declared in the manifest before its onReceive
        // is called by hand.
        app.getPackageManager().getReceiverInfo(new ComponentName(app, Receiver.class), 0);
        // The count is taken before the tick, so the final check compares against it rather than
        // zero and ignores messages recorded earlier.
        int sent = MessageSender.sent().size();
        Intent tick = new Intent(app, Receiver.class);
        StringIndexOutOfBoundsException e = assertThrows(StringIndexOutOfBoundsException.class,
                () -> new Receiver().onReceive(app, tick));
        // Instead of the exception's message, the stack frames are searched for
        // SQLiteAdapter.open, which pins where the index error arises.
        assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f ->
                f.getClassName().equals("com.miriza.yo.autoschedreply.SQLiteAdapter") && f.getMethodName().equals("open")));
        assertEquals(sent, MessageSender.sent().size());
    }

    @Test
    public void autoReplyEditorStopsAtItsHiddenLayout() throws Exception {
        assertStopsAtHiddenLayout(AutoMsg.class, new Intent(app, AutoMsg.class).putExtra("edit", "true"));
    }

    /** The platform's contacts, holding one contact, Ann. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The cursor uses whatever projection the caller asks for and fills one row with only
         * "Ann", so it suits queries that request a single column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Ann"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aContactPickedThroughThePhonesPickerFillsTheContactField() throws Exception {
        // Registering the provider under ContactsContract.AUTHORITY routes content resolver
        // queries for contact URIs to this fake.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // the add screen as onCreate leaves it past the hidden layout
        AddMessage screen = Robolectric.buildActivity(AddMessage.class).get();
        FloatingEditText contact = new FloatingEditText(screen);
        // contactText is normally assigned in onCreate, which stops at the layout, so reflection
        // installs a fresh field for the result handler to fill.
        Field field = AddMessage.class.getDeclaredField("contactText");
        field.setAccessible(true);
        field.set(screen, contact);
        // The result carries the contacts content URI with id 1 appended; the fake provider
        // ignores the id and returns Ann for any query.
        screen.onActivityResult(AddMessage.REQUEST_CODE_PICK, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
        assertEquals("Ann", contact.getText().toString());
    }
}
