// Stand-in for the messenger's contact picker list: its rows (a header, then contacts), one picked or many toggled.
package com.miriza.contact.picker;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import contacts.Contact;

public class ContactPickerFragment extends Fragment {

    /** The list's rows: row 0 is the list's header, the others X.ContactListItem. */
    public static class ContactsAdapter {
        public final List<Object> items = new ArrayList<>();
    }

    public ContactsAdapter contactsAdapter = new ContactsAdapter();
    public boolean multiSelectEnabled;
    public boolean pickMultipleEnabled;
    /** The contacts ticked so far, in order. */
    public final Set<Contact> selected = new LinkedHashSet<>();
    /** The one contact picked (single pick), or null. */
    public Contact picked;

    public Activity getHostActivity() {
        return requireActivity();
    }

    public void selectContact(View row, Contact contact, int position) {
        picked = contact;
    }

    public void toggleContact(ContactsAdapter adapter, Contact contact) {
        if (!selected.remove(contact)) selected.add(contact);
    }
}
