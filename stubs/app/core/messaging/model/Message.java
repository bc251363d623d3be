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

    public Message(MediaItem jid, long timestamp, int type) {
        this.jid = jid;
        this.timestamp = timestamp;
        this.type = type;
    }

    public void setText(String text) { this.text = text; }

    public void setRecipients(List<String> recipients) { this.recipients = recipients; }

    public void setAuthor(MediaItem author) { this.author = author; }
}
