// Stand-in for the messenger's jid type (app.core.jid.MediaItem): a chat's raw jid string.
package app.core.jid;

public class MediaItem {

    private final String raw;

    public MediaItem(String raw) {
        this.raw = raw;
    }

    public String getRawString() {
        return raw;
    }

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
