/*
 * Robolectric tests of ArchivedConversationsActivity, started with three contacts and an
 * ignore_archived flag. rows counts list items without headers. The tests check that the list
 * shrinks and the screen closes once the last chat leaves, and that the hint link opens
 * notification settings. clear empties the static contact and archived-chat stores both before and
 * after each test.
 */
package com.miriza;

import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import app.core.contact.ContactStore;
import app.main.ArchivedChatsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArchivedConversationsActivityTest {

    @Before
    @After
    public void clear() {
        ContactStore.getInstance().clear();
        ArchivedChatsStore.getInstance().clear();
    }

    private ArchivedConversationsActivity start(boolean hint) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchivedConversationsActivity.class)
                .putExtra("contacts", "15550001:Anna:wa;15550002:Ben:wa;15550003:Cid:wc")
                .putExtra("ignore_archived", hint);
        ActivityController<ArchivedConversationsActivity> c = Robolectric.buildActivity(ArchivedConversationsActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private static int rows(ArchivedConversationsActivity a) {
        ListView list = a.findViewById(android.R.id.list);
        // The adapter counts header views too, so they are subtracted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void listsArchivedChatsAndClosesWhenTheLastLeaves() {
        ArchivedConversationsActivity a = start(false);
        assertEquals(2, rows(a));
        // The click removes the first row; idling lets the list update before it is counted, and
        // the second click on the last row must finish the screen.
        a.findViewById(R.id.conversations_row_archive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows(a));
        assertFalse(a.isFinishing());
        a.findViewById(R.id.conversations_row_archive).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void hintLinkOpensNotificationSettingsOnce() {
        ArchivedConversationsActivity a = start(true);
        a.findViewById(R.id.show_in_settings).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Settings must open with the extra that asks it to scroll to the archived section.
        assertEquals(SettingsNotifications.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extra_scroll_to_archived_settings", false));
        // On a second start the hint must be absent or hidden: 8 is View.GONE, and a missing title
        // view also counts as 8.
        ArchivedConversationsActivity again = start(true);
        assertEquals(8, again.findViewById(R.id.ignore_archived_chats_title) == null ? 8
                : ((android.view.View) again.findViewById(R.id.ignore_archived_chats_title).getParent()).getVisibility());
    }
}
