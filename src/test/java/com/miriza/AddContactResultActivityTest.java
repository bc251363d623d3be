/*
 * Robolectric tests of AddContactResultActivity. Each start passes extras for the own number, the
 * known contacts, groups with their member numbers, an address-book entry, its content URI, and
 * the chosen jid and phone. The tests check the profile shown, the phone list, the groups in
 * common, the help link, the per-row third button, closing when the entry is removed, phone
 * ordering and the last-seen refresh delay. clear resets the singleton stores, the address-book
 * data and AppConfig.thirdActionEnabled after each test, since all of them are static.
 */
package com.miriza;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.AppConfig;
import app.core.GroupParticipantsStore;
import app.core.contact.ContactStore;
import app.core.jid.MediaItem;
import contacts.Contact;
import phonebook.model.contact.details.data.AddressBookContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddContactResultActivityTest {

    @After
    public void clear() {
        ContactStore.getInstance().clear();
        GroupParticipantsStore.getInstance().clear();
        AddressBookContact.clear();
        AppConfig.thirdActionEnabled = false;
    }

    private static AddContactResultActivity start() {
        // Two of the three numbers are the same digits written in different formats, and the list
        // later shows 2 rows, so they are merged into one.
        return start("7:Anna Bell:+1 202-555-0142/mobile;202-555-0142/home;+1 202-555-0100/work");
    }

    private static AddContactResultActivity start(String book) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactResultActivity.class)
                .putExtra("me", "1:15550009")
                .putExtra("contacts", "12025550142:Anna:wbv:Busy building;12025550199:Ben:w")
                .putExtra("groups", "120001:Team:12025550142 15550009;120002:Other:12025550142 12025550199")
                .putExtra("book", book)
                .putExtra("uri", Uri.parse("content://com.android.contacts/contacts/lookup/x/7"))
                .putExtra("jid", "12025550142@s.us").putExtra("phone", "+1 202-555-0142");
        AddContactResultActivity a = Robolectric.buildActivity(AddContactResultActivity.class, intent).setup().get();
        // Idles the looper so posted loading finishes before the test reads the views.
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void showsTheSavedContactItsNumbersAndGroupsInCommon() {
        AddContactResultActivity a = start();
        assertEquals("Anna Bell", ((TextView) a.findViewById(R.id.conversation_contact_name)).getText().toString());
        assertEquals("Busy building", ((TextView) a.findViewById(R.id.status)).getText().toString());
        ViewGroup phones = a.findViewById(R.id.other_phones_container);
        assertEquals(2, phones.getChildCount());
        assertEquals("+1 202-555-0142", ((TextView) phones.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        // Only group 120001 contains both the own number 15550009 and 12025550142, so exactly one
        // group is in common.
        assertEquals(1, a.groupsAdapter.getCount());
        assertEquals("Team", a.groupsAdapter.getItem(0).displayName);

        // The badge opens a dialog whose neutral button must open the help page.
        a.findViewById(R.id.business_verified).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals("http://localhost/faq/general/26000089", help.getDataString());
    }

    @Test
    public void aRowsThirdButtonActsOnThatRowsNumber() {
        // Set before start so the rows are built with the third button.
        AppConfig.thirdActionEnabled = true;
        AddContactResultActivity a = start("7:Anna Bell:+1 202-555-0142/mobile;+1 202-555-0199/work");
        ViewGroup phones = a.findViewById(R.id.other_phones_container);
        View ben = phones.getChildAt(1);
        assertEquals("+1 202-555-0199", ((TextView) ben.findViewById(R.id.title_tv)).getText().toString());
        ben.findViewById(R.id.third_action_btn).performClick();
        // The number is sent with spaces and dashes removed: "+1 202-555-0199" becomes
        // "smsto:+12025550199".
        assertEquals("smsto:+12025550199", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void closesWhenTheEntryLeavesTheAddressBook() {
        AddContactResultActivity a = start();
        // Removing entry 7 and refreshing must close the screen.
        AddressBookContact.remove("7");
        a.refreshContact();
        assertTrue(a.isFinishing());
    }

    @Test
    public void phonesWithAJidAndTheGivenNumberSortFirst() {
        AddressBookContact.Phone withJid = new AddressBookContact.Phone();
        withJid.number = "+1 202-555-0199";
        withJid.jid = new MediaItem("12025550199@s.us");
        AddressBookContact.Phone given = new AddressBookContact.Phone();
        given.number = "202-555-0142";
        AddressBookContact.Phone other = new AddressBookContact.Phone();
        other.number = "+1 202-555-0100";
        // -1 means the first phone sorts first: a phone with a jid comes before the given number,
        // and the given number (matched even without +1) comes before any other phone; swapping
        // the last two gives 1.
        assertEquals(-1, AddContactResultActivity.compareContactPhones("12025550142", withJid, given));
        assertEquals(-1, AddContactResultActivity.compareContactPhones("12025550142", given, other));
        assertEquals(1, AddContactResultActivity.compareContactPhones("12025550142", other, given));
    }

    @Test
    public void lastSeenRefreshComesSoonerForRecentUpdates() {
        AddContactResultActivity a = start();
        Contact anna = ContactStore.getInstance().getContact(new MediaItem("12025550142@s.us"));
        // Expected delays: 30 s ago gives 500 ms, 10 min gives 5 s, 2 h gives 20 s, and 0 gives 60
        // s.
        anna.lastSeen = System.currentTimeMillis() - 30_000;
        assertEquals(500L, a.getRefreshDelay());
        anna.lastSeen = System.currentTimeMillis() - 600_000;
        assertEquals(5000L, a.getRefreshDelay());
        anna.lastSeen = System.currentTimeMillis() - 7_200_000;
        assertEquals(20000L, a.getRefreshDelay());
        anna.lastSeen = 0;
        assertEquals(60000L, a.getRefreshDelay());
    }
}
