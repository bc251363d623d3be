// Stand-in for the messenger's contact record (contacts.Contact): a jid and a display name.
package contacts;

import app.core.jid.MediaItem;

public class Contact {

    public final MediaItem jid;
    public String displayName;

    public Contact(MediaItem jid, String displayName) {
        this.jid = jid;
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return displayName != null ? displayName : jid.getRawString();
    }
}
