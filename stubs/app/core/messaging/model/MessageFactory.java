// Stand-in for the messenger's message factory.
package app.core.messaging.model;

import app.core.jid.MediaItem;

public class MessageFactory {
    private static final MessageFactory INSTANCE = new MessageFactory();

    public static MessageFactory getInstance() { return INSTANCE; }

    public Message create(MediaItem jid, long timestamp, int type) { return new Message(jid, timestamp, type); }
}
