// Stand-in for the messenger's contact name formatter: the saved name, else the number written out.
package app.core.contact;

import contacts.Contact;

public class NameFormatter {
    private static final NameFormatter INSTANCE = new NameFormatter();

    public static NameFormatter getInstance() {
        return INSTANCE;
    }

    public static NameFormatter create() {
        return INSTANCE;
    }

    public String format(Contact contact) {
        return getDisplayName(contact);
    }

    public String getDisplayName(Contact contact) {
        return contact.displayName != null ? contact.displayName : formatNumber(contact);
    }

    /** "+<number>" for a user's jid, the raw jid of a group or list. */
    public String formatNumber(Contact contact) {
        String raw = contact.jid.getRawString();
        int at = raw.indexOf('@');
        return at > 0 && raw.endsWith("@s.us") ? "+" + raw.substring(0, at) : raw;
    }
}
