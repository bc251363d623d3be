// Stand-in for the messenger's own-account info: filled by the run (HostInput "me") or a test.
package app.core;

import app.core.jid.MediaItem;

import com.miriza.Me;

public class MeManager {
    private static final MeManager INSTANCE = new MeManager();
    public Me me;
    public MediaItem meJid;

    public static MeManager getInstance() { return INSTANCE; }

    /** Sets the own account: country calling code and full number with that code. */
    public void set(String cc, String number) {
        me = new Me(cc, number);
        meJid = new MediaItem(number, MediaItem.USER_SERVER);
    }

    public String getCountryCode() { return me == null ? null : me.cc; }

    public boolean isMe(MediaItem jid) { return jid != null && jid.equals(meJid); }
}
