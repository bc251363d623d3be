// Stand-in for the messenger's message record.
package app.core.messaging.model;

import app.core.jid.MediaItem;

import java.util.List;

public class Message {
    public final MediaItem jid;
    public final long timestamp;
    /** 0 text; 9 a broadcast list made (its recipients). */
    public final int type;
    public String text;
    public List<String> recipients;
    public MediaItem author;

    /** The type as the media gallery reads it (0 text, 9 document, 15 revoked). */
    public byte mediaType;
    public Key key;
    /** The message's row in the message store. */
    public long rowId;
    public boolean starred;

    /** A message's key: its chat, whether this device sent it, and its id. */
    public static class Key {
        public final MediaItem remoteJid;
        public final boolean fromMe;
        public final String id;

        public Key(MediaItem remoteJid, boolean fromMe, String id) {
            this.remoteJid = remoteJid;
            this.fromMe = fromMe;
            this.id = id;
        }
    }

    public Message(MediaItem jid, long timestamp, int type) {
        this.jid = jid;
        this.timestamp = timestamp;
        this.type = type;
        this.mediaType = (byte) type;
        this.key = new Key(jid, false, null);
    }

    /** Where the message came from (0: a chat). */
    public int getOrigin() { return 0; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Message && ((Message) o).rowId == rowId && rowId != 0 || o == this;
    }

    @Override
    public int hashCode() { return Long.hashCode(rowId); }

    public void setText(String text) { this.text = text; }

    public void setRecipients(List<String> recipients) { this.recipients = recipients; }

    public void setAuthor(MediaItem author) { this.author = author; }
}
