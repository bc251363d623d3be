// Stand-in for the messenger's jid resolver: a chat's jid is its own.
package X;

import app.core.jid.MediaItem;

public class JidResolver {

    public MediaItem resolve(MediaItem jid) {
        return jid;
    }
}
