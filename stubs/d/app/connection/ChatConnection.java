// Stand-in for the messenger's chat-server connection requests: connects the host's connection stand-in when its server is up (HostInput "server").
package d.app.connection;

import android.os.Handler;
import android.os.Looper;

import app.core.connection.ConnectionManager;

public class ChatConnection {
    private static final ChatConnection INSTANCE = new ChatConnection();
    /** Whether the chat server answers; set by the run (HostInput "server=up|down") or a test. */
    public volatile boolean serverUp = true;
    public int connectRequests;

    public static ChatConnection getInstance() { return INSTANCE; }

    /** Asks for a connection; it comes up on the main thread when the server answers. */
    public void connect(boolean force, boolean a, boolean b, boolean c, String d, String e, boolean f, int g) {
        connectRequests++;
        if (serverUp) new Handler(Looper.getMainLooper()).post(() -> ConnectionManager.getInstance().setConnected(true));
    }
}
