// Stand-in for the messenger's chat-server connection: its state is set by the run (HostInput "connected") or a test.
package app.core.connection;

import app.core.ConnectionNotifier;
import app.core.WaitTimeoutException;

public class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    private boolean connected = true;

    public static ConnectionManager getInstance() { return INSTANCE; }

    public synchronized boolean isConnected() { return connected; }

    public void setConnected(boolean value) {
        synchronized (this) {
            connected = value;
            notifyAll();
        }
        ConnectionNotifier.INSTANCE.notifyChanged(value);
    }

    /** Waits until connected, at most timeoutMs. */
    public synchronized void awaitConnection(long timeoutMs) throws WaitTimeoutException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!connected) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) throw new WaitTimeoutException();
            try {
                wait(left);
            } catch (InterruptedException e) {
                throw new WaitTimeoutException();
            }
        }
    }
}
