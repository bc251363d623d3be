// Stand-in for a contact row of the messenger's contact picker list.
package X;

import contacts.Contact;

public class ContactListItem {

    private final Contact contact;

    public ContactListItem(Contact contact) {
        this.contact = contact;
    }

    public Contact getContact() {
        return contact;
    }
}
