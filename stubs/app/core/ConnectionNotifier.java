// Stand-in for the messenger's connection observers: told when the connection stand-in changes.
package app.core;

import java.util.ArrayList;
import java.util.List;

public class ConnectionNotifier {
    public static final ConnectionNotifier INSTANCE = new ConnectionNotifier();
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onConnectivityChanged(boolean connected);
    }

    public synchronized void register(Listener l) { listeners.add(l); }

    public synchronized void unregister(Listener l) { listeners.remove(l); }

    public void notifyChanged(boolean connected) {
        List<Listener> copy;
        synchronized (this) { copy = new ArrayList<>(listeners); }
        for (Listener l : copy) l.onConnectivityChanged(connected);
    }
}
