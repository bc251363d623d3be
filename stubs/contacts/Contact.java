// Stand-in for the messenger's contact record (contacts.Contact, also X.ContactItem and X.EncryptedString): a jid and a display name.
package contacts;

import app.core.jid.MediaItem;

public class Contact {

    public final MediaItem jid;
    /** The same jid, under the name the scheduler reads it by (its X.ContactItem / X.EncryptedString). */
    public final MediaItem value;
    public String displayName;

    public Contact(MediaItem jid, String displayName) {
        this.jid = jid;
        this.value = jid;
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return displayName != null ? displayName : jid.getRawString();
    }
}
