/*
 * Robolectric tests of AddContactActivity. start passes the own number, the known account numbers
 * and, optionally, address-book contacts as extras. type sets the phone field, idles the looper
 * and returns the status line. Together they cover account lookup, the address-book insert and its
 * result, lookup failures with the attempt limit, and the static region helpers. clear empties the
 * singleton lookup requester and contact store after every test.
 */
package com.miriza;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.core.contact.ContactStore;
import app.core.contactinfo.lookup.ContactLookupRequester;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {

    @After
    public void clear() {
        ContactLookupRequester.getInstance().clear();
        ContactStore.getInstance().clear();
    }

    private static AddContactActivity start(String contacts) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class)
                .putExtra("me", "1:15550009").putExtra("accounts", "12025550142");
        // The contacts extra is only added when given.
        if (contacts != null) intent.putExtra("contacts", contacts);
        return Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
    }

    private static String type(AddContactActivity a, String number) {
        a.phoneInput.setText(number);
        // Idling lets the posted lookup result update the status before it is read.
        ShadowLooper.idleMainLooper();
        return a.statusDescription.getText().toString();
    }

    @Test
    public void numberWithAnAccountGoesToTheAddressBookAndBack() {
        AddContactActivity a = start(null);
        // The typed number matches the listed account 12025550142, so the status reports an
        // account and the icon is shown.
        assertEquals("This number has an account.", type(a, "2025550142"));
        assertEquals(View.VISIBLE, a.statusIcon.getVisibility());
        a.findViewById(R.id.registration_submit).performClick();
        Intent insert = shadowOf(a).getNextStartedActivity();
        assertEquals("android.intent.action.INSERT", insert.getAction());
        // The insert intent carries the number in display format.
        assertEquals("+1 202-555-0142", insert.getStringExtra("phone"));

        // The permission is granted before the result arrives; without it the activity closes with
        // RESULT_CANCELED, as the third test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        shadowOf(a).receiveResult(insert, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/lookup/x/7")));
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        // The returned jid is the full number with "@s.us" after it, along with the same
        // display-format phone.
        assertEquals("12025550142@s.us", result.getStringExtra("jid"));
        assertEquals("+1 202-555-0142", result.getStringExtra("phone"));
    }

    @Test
    public void lookupAnswersAndErrors() {
        AddContactActivity a = start("12025550143:Bea:b");
        assertEquals("This number has no account.", type(a, "2025550144"));
        assertEquals(View.GONE, a.statusIcon.getVisibility());
        assertEquals("This number is already in your contacts.", type(a, "2025550143"));
        // With failing set, the next lookup errors and the error line must be shown.
        ContactLookupRequester.getInstance().failing = true;
        type(a, "2025550145");
        assertEquals(View.VISIBLE, a.statusError.getVisibility());
        // after four finished lookups no more are sent; the error line shows instead
        a.lookupAttempts = 4;
        // requests counts the lookups sent; it stays the same after typing, which shows that no
        // lookup is sent once four attempts are recorded.
        int sent = ContactLookupRequester.getInstance().requests;
        type(a, "2025550146");
        assertEquals(sent, ContactLookupRequester.getInstance().requests);
        assertEquals(View.VISIBLE, a.statusError.getVisibility());
    }

    @Test
    public void addressBookResultWithoutContactsPermissionJustCloses() {
        AddContactActivity a = start(null);
        // A result delivered without READ_CONTACTS granted must close the screen with
        // RESULT_CANCELED.
        a.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void regionOfANumber() {
        // formatPhoneNumber maps "1" to US, and both the unknown "999" and an empty code to ZZ.
        // joinCountryNumber puts "+" and the code in front, and leaves the number unchanged when
        // the code is empty.
        assertEquals("US", AddContactActivity.formatPhoneNumber("1", "2025550142"));
        assertEquals("ZZ", AddContactActivity.formatPhoneNumber("999", "2025550142"));
        assertEquals("ZZ", AddContactActivity.formatPhoneNumber("", "2025550142"));
        assertEquals("+15551234", AddContactActivity.joinCountryNumber("1", "5551234"));
        assertEquals("5551234", AddContactActivity.joinCountryNumber("", "5551234"));
    }
}
