// Stand-in for the messenger's jid parser (also named app.StringEncoder): reads a raw jid string into a jid.
package X;

import app.core.jid.MediaItem;

public class StringEncoder {

    public static MediaItem fromString(String raw) {
        return raw == null ? null : new MediaItem(raw);
    }

    public static MediaItem encode(String raw) {
        return fromString(raw);
    }

    public static MediaItem parse(String raw) {
        return fromString(raw);
    }

    public static MediaItem decode(String raw) {
        return fromString(raw);
    }

    public static MediaItem parseJid(String raw) {
        return fromString(raw);
    }
}
