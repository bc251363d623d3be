// Stand-in for the messenger's media message: a message with its media file.
package X;

public class MediaMessage extends Message {
    private final com.lanvedor.MediaData mediaData;

    public MediaMessage(TextMessage key, Object senderJid, com.lanvedor.MediaData mediaData) {
        super(key, senderJid);
        this.mediaData = mediaData;
    }

    public Object getMediaData() {
        return mediaData;
    }
}
