// Stand-in for the messenger's connection-state observer: hands on to the host's connection stand-in (ConnectionManager, ConnectionNotifier).
package d.app.connection;

import app.core.ConnectionNotifier;
import app.core.connection.ConnectionManager;

public class ConnectionObserver {
    public static final ConnectionObserver instance = new ConnectionObserver();

    public interface Listener extends ConnectionNotifier.Listener {
    }

    public boolean isConnected() { return ConnectionManager.getInstance().isConnected(); }

    public void addListener(Listener listener) { ConnectionNotifier.INSTANCE.register(listener); }

    public void removeListener(Listener listener) { ConnectionNotifier.INSTANCE.unregister(listener); }
}
