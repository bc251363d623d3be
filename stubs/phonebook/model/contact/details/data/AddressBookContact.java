// Stand-in for the device address book entry: entries in memory keyed by the contact uri's last segment, filled by the run (HostInput "book") or a test.
package phonebook.model.contact.details.data;

import android.app.Activity;
import android.net.Uri;

import app.core.contact.ContactStore;
import app.core.jid.JidFactory;
import app.core.jid.MediaItem;
import app.core.locale.text.StringResources;
import contacts.Contact;
import core.app.system.SystemServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressBookContact {
    private static final Map<String, Entry> BOOK = new HashMap<>();

    /** null when the entry is gone from the address book */
    public Long contactId;
    public Name name = new Name();
    public List<Phone> phones;

    public static class Name {
        public String displayName;
    }

    public static class Phone {
        public String number;
        public String label;
        public MediaItem jid;
    }

    /** An address book entry: its name and "number/label" lines. */
    public static class Entry {
        public final String name;
        public final List<String[]> phones = new ArrayList<>();

        public Entry(String name) { this.name = name; }
    }

    public static synchronized void put(String id, Entry entry) { BOOK.put(id, entry); }

    public static synchronized void remove(String id) { BOOK.remove(id); }

    public static synchronized void clear() { BOOK.clear(); }

    /** Reads the entry; each number that belongs to a registered contact carries its jid. */
    public static synchronized AddressBookContact load(Activity activity, JidFactory jids, ContactStore contacts, SystemServices system,
                                                      StringResources strings, Uri uri) {
        AddressBookContact c = new AddressBookContact();
        String id = uri == null ? null : uri.getLastPathSegment();
        Entry e = id == null ? null : BOOK.get(id);
        if (e == null) return c;
        c.contactId = id.matches("[0-9]+") ? Long.parseLong(id) : (long) id.hashCode();
        c.name.displayName = e.name;
        c.phones = new ArrayList<>();
        for (String[] p : e.phones) {
            Phone phone = new Phone();
            phone.number = p[0];
            phone.label = p.length > 1 ? p[1] : null;
            MediaItem jid = jids.fromPhoneNumber(p[0]);
            Contact known = contacts.getContact(jid);
            if (known != null && known.registered) phone.jid = jid;
            c.phones.add(phone);
        }
        return c;
    }
}
