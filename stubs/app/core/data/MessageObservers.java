// Stand-in for the messenger's message observers: the message store tells them of each change.
package app.core.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.jid.MediaItem;

public class MessageObservers {
    public static final MessageObservers INSTANCE = new MessageObservers();
    private final List<MessageObserver> observers = new CopyOnWriteArrayList<>();

    public void register(MessageObserver o) { observers.add(o); }

    public void unregister(MessageObserver o) { observers.remove(o); }

    public void notifyChanged(MediaItem chat) {
        for (MessageObserver o : observers) o.onMessagesChanged(chat);
    }
}
