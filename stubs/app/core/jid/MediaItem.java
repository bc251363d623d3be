// Stand-in for the messenger's jid type (app.core.jid.MediaItem, and every other jid name the screens use): a chat's raw jid string, "<user>@<server>".
package app.core.jid;

public class MediaItem {
    public static final String USER_SERVER = "s.us";
    public static final String GROUP_SERVER = "g.us";
    public static final String BROADCAST_SERVER = "broadcast";

    private final String raw;
    public final String user;
    public final String server;

    public MediaItem(String raw) {
        this.raw = raw;
        int at = raw.indexOf('@');
        this.user = at < 0 ? raw : raw.substring(0, at);
        this.server = at < 0 ? "" : raw.substring(at + 1);
    }

    public MediaItem(String user, String server) {
        this(user + "@" + server);
    }

    /** The jid of a raw "<user>@<server>" string. */
    public static MediaItem fromRawString(String raw) {
        return new MediaItem(raw);
    }

    public String getRawString() {
        return raw;
    }

    public boolean isGroup() { return GROUP_SERVER.equals(server); }

    public boolean isBroadcast() { return BROADCAST_SERVER.equals(server); }

    /** The messenger's public service announcement account. */
    public boolean isPsa() { return "0".equals(user) && USER_SERVER.equals(server); }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && ((MediaItem) o).raw.equals(raw);
    }

    @Override
    public int hashCode() {
        return raw.hashCode();
    }

    @Override
    public String toString() {
        return raw;
    }
}
