// Stand-in for the messenger's outgoing message queue: records each message queued for a run or test to read back.
package app.core.data;

import app.core.messaging.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageQueue {
    private static final MessageQueue INSTANCE = new MessageQueue();
    private final List<Message> queued = new ArrayList<>();

    public static MessageQueue getInstance() { return INSTANCE; }

    public synchronized void enqueue(Message message) {
        queued.add(message);
        System.out.println("message queued to " + message.jid + " type " + message.type
                + (message.recipients != null ? " recipients " + message.recipients : ""));
    }

    public synchronized List<Message> queued() { return new ArrayList<>(queued); }

    public synchronized void clear() { queued.clear(); }
}
