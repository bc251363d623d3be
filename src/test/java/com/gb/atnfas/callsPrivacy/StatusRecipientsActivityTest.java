/*
 * Checks the status recipients screen and its row ordering. One test fills the ContactStore
 * singleton with three contacts, marks one jid as already chosen, runs the contacts task against a
 * screen that was never created but has its list fields set by hand, and polls until the task
 * leaves an adapter on the screen. ObjectSort is then checked on its own: checked rows come first,
 * and rows with the same checked state compare equal, so List.sort, which is stable, keeps their
 * order.
 */
package com.gb.atnfas.callsPrivacy;

import android.content.res.Resources;
import android.widget.ListView;

import com.gb.atnfas.GB;
import com.gb.atnfas.WAContacts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.core.contact.ContactStore;
import app.core.jid.MediaItem;
import contacts.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatusRecipientsActivityTest {

    @After
    public void tearDown() {
        // ContactStore is a shared singleton, so contacts added by a test are removed after it.
        ContactStore.getInstance().contacts.clear();
    }

    private static Contact contact(String jid, String name) {
        return new Contact(new MediaItem(jid), name);
    }

    @Test
    public void theScreenStopsAtItsHiddenLayoutAndListsTheChosenContactsFirst() throws Exception {
        GB.mContext = RuntimeEnvironment.getApplication();
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(StatusRecipientsActivity.class).setup());

        ContactStore.getInstance().contacts.addAll(Arrays.asList(
                contact("1@s", "Ann"), contact("2@s", "Bob"), contact("3@s", "Cid")));
        // the screen as onCreate leaves it past the hidden layout
        StatusRecipientsActivity screen = Robolectric.buildActivity(StatusRecipientsActivity.class).get();
        // onCreate normally sets these fields but stops at the layout, so the test assigns them;
        // prefsSet holds the jids already chosen, here only 3@s.
        screen.listView = new ListView(screen);
        screen.objectListArrayList = new ArrayList<>();
        screen.objectArray = new ArrayList<>();
        screen.prefsSet = new HashSet<>(Arrays.asList("3@s"));
        new WAContacts(screen).execute(new ArrayList[]{screen.objectArray});
        // With no inline executor here, the task's background work runs off the test thread, so
        // the loop sleeps and idles the main looper up to 100 times, about 5 seconds, until an
        // adapter appears.
        for (int i = 0; i < 100 && screen.adapter == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(3, screen.listView.getAdapter().getCount());
        // Cid, the only contact in prefsSet, comes first and is checked, although it was added
        // last.
        assertEquals("Cid", screen.objectListArrayList.get(0).getObject().displayName);
        assertTrue(screen.objectListArrayList.get(0).getChecked());
        assertTrue(screen.adapter.isInPrefs(0));
        assertFalse(screen.adapter.isInPrefs(1));
    }

    @Test
    public void checkedRowsSortBeforeUncheckedAndKeepTheirOrderOtherwise() {
        ObjectList a = new ObjectList(contact("a", "A"), false);
        ObjectList b = new ObjectList(contact("b", "B"), true);
        ObjectList c = new ObjectList(contact("c", "C"), false);
        ObjectList d = new ObjectList(contact("d", "D"), true);
        ArrayList<ObjectList> rows = new ArrayList<>(Arrays.asList(a, b, c, d));
        rows.sort(new ObjectSort());
        // Checked b and d move ahead of unchecked a and c, and each pair keeps its original order.
        assertEquals(Arrays.asList(b, d, a, c), rows);
        assertEquals(0, new ObjectSort().compare(a, c));
    }
}
