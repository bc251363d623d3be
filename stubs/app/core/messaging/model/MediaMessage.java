// Stand-in for the messenger's media message: its file (MediaData), name, mime type and caption.
package app.core.messaging.model;

import app.core.MediaData;
import app.core.jid.MediaItem;

public class MediaMessage extends Message {
    public MediaData mediaData;
    public String mediaName;
    public String mimeType;
    public String caption;
    public String description;

    public MediaMessage(MediaItem jid, long timestamp, int type) { super(jid, timestamp, type); }

    public String getCaption() { return caption; }
}
