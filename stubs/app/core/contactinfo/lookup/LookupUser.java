// Stand-in for the messenger's number lookup answer: status 1 has an account, 2 has none.
package app.core.contactinfo.lookup;

import app.core.jid.MediaItem;

public class LookupUser {
    public int status;
    public MediaItem jid;
}
