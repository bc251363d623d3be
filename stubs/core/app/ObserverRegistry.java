// Stand-in for the messenger's contact-change observers: told when a contact the host holds changes.
package core.app;

import app.core.jid.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class ObserverRegistry {
    public static final ObserverRegistry INSTANCE = new ObserverRegistry();
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onContactChanged(MediaItem jid);
    }

    public synchronized void register(Listener l) { listeners.add(l); }

    public synchronized void unregister(Listener l) { listeners.remove(l); }

    public void notifyContactChanged(MediaItem jid) {
        List<Listener> copy;
        synchronized (this) { copy = new ArrayList<>(listeners); }
        for (Listener l : copy) l.onContactChanged(jid);
    }
}
