// Stand-in for the messenger's group member record.
package app.core;

import app.core.jid.MediaItem;

public class GroupParticipant {
    public final MediaItem jid;
    public final boolean superAdmin;

    public GroupParticipant(MediaItem jid, boolean superAdmin) {
        this.jid = jid;
        this.superAdmin = superAdmin;
    }

    public boolean isSuperAdmin() { return superAdmin; }
}
