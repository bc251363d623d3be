// Stand-in for the messenger's contact store (app.core.contact.ContactStore, and its other names): contacts held in memory, added by a run or test.
package app.core.contact;

import java.util.ArrayList;
import java.util.List;

import app.core.jid.MediaItem;
import contacts.Contact;

public class ContactStore {

    private static final ContactStore INSTANCE = new ContactStore();

    /** The messenger's known contacts. */
    public final List<Contact> contacts = new ArrayList<>();

    public static ContactStore getInstance() {
        return INSTANCE;
    }

    /** Adds the known contacts to {@code out}. */
    public void fillContacts(List<Contact> out, int kind, boolean withGroups, boolean withSelf) {
        synchronized (contacts) {
            out.addAll(contacts);
        }
    }

    /** The contact of {@code jid}; one with no name when none is saved (the messenger keeps a record for every jid). */
    public Contact getContact(MediaItem jid) {
        synchronized (contacts) {
            for (Contact c : contacts) if (c.jid.equals(jid)) return c;
        }
        return new Contact(jid, null);
    }

    public Contact findContact(MediaItem jid) {
        return getContact(jid);
    }

    /** Adds the contact, in place of one with the same jid. */
    public void put(Contact contact) {
        synchronized (contacts) {
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).jid.equals(contact.jid)) {
                    contacts.set(i, contact);
                    return;
                }
            }
            contacts.add(contact);
        }
    }

    public void clear() {
        synchronized (contacts) {
            contacts.clear();
        }
    }

    public List<Contact> getAllContacts() {
        synchronized (contacts) {
            return new ArrayList<>(contacts);
        }
    }

    /** The contact of {@code jid}, made with an open chat when there is none. */
    public Contact getOrCreate(MediaItem jid, String name, long time) {
        synchronized (contacts) {
            Contact c = getContact(jid);
            if (c == null) {
                c = new Contact(jid, name);
                c.chat = time;
                contacts.add(c);
            }
            return c;
        }
    }
}
