/*
 * Tests three contact pickers that share the ContactPickerActivity fields allContacts,
 * shownContacts, selectedContacts, contactList and listAdapter. Each test starts a picker with the
 * fixed CONTACTS list and a "me" extra, then taps rows by display name. It checks the result
 * intent, the queued messages or the participant store that the picker filled. The singleton
 * stores and AppConfig.maxParticipants outlive a single test, so the @After method resets all of
 * them.
 */
package com.miriza;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.core.AppConfig;
import app.core.BlockList;
import app.core.ContactPickerActivity;
import app.core.GroupParticipantsStore;
import app.core.contact.ContactStore;
import app.core.data.MessageQueue;
import app.core.messaging.model.Message;
import app.main.ArchivedChatsStore;
import contacts.Contact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactPickersTest {
    /**
     * Semicolon-separated entries with three colon-separated fields each, in the order Anna, Ben,
     * Cid, Dan. Cid is the only entry with a different third field, and in the participant test he
     * is the only contact whose tap raises a confirmation dialog.
     */
    private static final String CONTACTS = "15550001:Anna:w;15550002:Ben:w;15550003:Cid:wx;15550004:Dan:w";

    @After
    public void clear() {
        ContactStore.getInstance().clear();
        BlockList.getInstance().clear();
        GroupParticipantsStore.getInstance().clear();
        MessageQueue.getInstance().clear();
        ArchivedChatsStore.getInstance().clear();
        // Restores the limit that addParticipantsStopsAtTheGroupLimitAndDimsTheRest lowers to 3.
        AppConfig.maxParticipants = 256;
    }

    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("contacts", CONTACTS).putExtra("me", "1:15550009");
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Finds the contact by display name in allContacts, then uses its index in shownContacts, the
     * list the adapter actually shows. It builds that row from the adapter and clicks it with the
     * position as its id, the way the ListView would. A name with no contact fails the test.
     */
    private static void tap(ContactPickerActivity a, String name) {
        for (Contact c : a.allContacts) {
            if (c.getDisplayName().equals(name)) {
                ListView list = a.contactList;
                int pos = a.shownContacts.indexOf(c);
                list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void addParticipantsSkipsMembersUnblocksAndReturnsThePicked() {
        // The group's members are Anna (15550001) and ourselves (15550009). Tapping Anna therefore
        // selects nothing, because she is already in the group.
        AddGroupParticipantsSelector a = start(AddGroupParticipantsSelector.class, "groups", "120001:Team:15550001 15550009", "gid", "120001@g.us");
        tap(a, "Anna");
        assertTrue(a.selectedContacts.isEmpty());
        // Tapping Cid first asks for confirmation. Pressing the positive button answers it, and
        // the second tap on Cid then selects him.
        tap(a, "Cid");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        tap(a, "Cid");
        tap(a, "Ben");
        a.findViewById(R.id.next_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Result jids come back in tap order, Cid before Ben, each as the number plus "@s.us".
        assertArrayEquals(new String[]{"15550003@s.us", "15550002@s.us"}, shadowOf(a).getResultIntent().getStringArrayExtra("contacts"));
    }

    @Test
    public void addParticipantsStopsAtTheGroupLimitAndDimsTheRest() {
        // With a limit of 3 and two members already in the group, 3 - 2 = 1 slot is left. Ben
        // takes it and Dan's tap is refused with the "up to 1 contact" toast.
        AppConfig.maxParticipants = 3;
        AddGroupParticipantsSelector a = start(AddGroupParticipantsSelector.class, "groups", "120001:Team:15550001 15550009", "gid", "120001@g.us");
        tap(a, "Ben");
        tap(a, "Dan");
        assertEquals(1, a.selectedContacts.size());
        assertEquals("You can select up to 1 contact", ShadowToast.getTextOfLatestToast());
        // allContacts.get(3) is Dan, the fourth CONTACTS entry. Once the slot is full his
        // unselected row is drawn at alpha 0.38.
        View danRow = a.listAdapter.getView(a.shownContacts.indexOf(a.allContacts.get(3)), null, a.contactList);
        assertEquals(0.38f, danRow.getAlpha(), 0.001f);
        tap(a, "Ben");
        assertTrue(a.selectedContacts.isEmpty());
    }

    @Test
    public void newBroadcastListNeedsTwoAndQueuesItsCreation() {
        // With READ_CONTACTS granted, the broadcast-list picker does not ask for permission;
        // compare the next test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        ListMembersSelector a = start(ListMembersSelector.class);
        tap(a, "Ben");
        // One recipient is not enough: next leaves the picker open.
        a.findViewById(R.id.next_btn).performClick();
        assertFalse(a.isFinishing());
        tap(a, "Anna");
        a.findViewById(R.id.next_btn).performClick();
        assertTrue(a.isFinishing());
        // Creating the list queues exactly one message. Its recipients are in pick order and its
        // author comes from the "me" extra. Its jid is both the key of the new participant entry
        // and the "jid" extra of the screen started next.
        List<Message> queued = MessageQueue.getInstance().queued();
        assertEquals(1, queued.size());
        assertEquals(9, queued.get(0).type);
        assertEquals(Arrays.asList("15550002@s.us", "15550001@s.us"), queued.get(0).recipients);
        assertEquals("15550009@s.us", queued.get(0).author.getRawString());
        assertEquals(2, GroupParticipantsStore.getInstance().get(queued.get(0).jid).getJids().size());
        assertEquals(queued.get(0).jid.getRawString(), shadowOf(a).getNextStartedActivity().getStringExtra("jid"));
    }

    @Test
    public void newBroadcastListAsksForContactsAndClosesWhenRefused() {
        // Without the permission, the picker starts RequestPermissionActivity. A RESULT_CANCELED
        // answer makes the picker finish.
        ListMembersSelector a = start(ListMembersSelector.class);
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void adminPickerLeavesOutMeAndTheSuperAdmin() {
        // Members are Anna (marked "!"), Ben, Dan and ourselves. Only Ben and Dan are offered,
        // which matches the test's name: the "!" member and "me" are left out, and Cid is not a
        // member at all.
        EditGroupAdminsSelector a = start(EditGroupAdminsSelector.class, "groups", "120001:Team:15550001! 15550002 15550004 15550009", "gid", "120001@g.us");
        assertEquals(2, a.allContacts.size());
        assertEquals("Ben", a.allContacts.get(0).getDisplayName());
        tap(a, "Dan");
        a.findViewById(R.id.next_btn).performClick();
        assertArrayEquals(new String[]{"15550004@s.us"}, shadowOf(a).getResultIntent().getStringArrayExtra("jids"));
    }
}
