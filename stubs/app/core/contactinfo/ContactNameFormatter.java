// Stand-in for the messenger's contact name formatter (all its names: ContactNameFormatter, ContactNames, the pickers' name resolvers).
package app.core.contactinfo;

import contacts.Contact;

public class ContactNameFormatter {
    private static final ContactNameFormatter INSTANCE = new ContactNameFormatter();

    public static ContactNameFormatter getInstance() { return INSTANCE; }

    public String getDisplayName(Contact contact) { return contact.getDisplayName(); }

    /** The address book name, "" when the number is not in the address book. */
    public String format(Contact contact) { return contact.addressBookEntry == null ? "" : contact.addressBookEntry; }
}
