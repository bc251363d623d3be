// Stand-in for the messenger's document message: a media message with a title and page count.
package app.core.messaging.model;

import app.core.jid.MediaItem;

public class DocumentMessage extends MediaMessage {
    public String title;
    public int pageCount;

    public DocumentMessage(MediaItem jid, long timestamp) { super(jid, timestamp, 9); }
}
