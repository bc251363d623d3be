// Stand-in for the messenger's text message: its text and, for a link, the page's title, description and address.
package app.core.messaging.model;

import app.core.jid.MediaItem;

public class TextMessage extends Message {
    public String title;
    public String description;
    public String url;

    public TextMessage(MediaItem jid, long timestamp) { super(jid, timestamp, 0); }

    public String getText() { return text; }
}
