// Stand-in for the messenger's broadcast list id maker: a new "<time>@broadcast" jid each time.
package app.core;

import app.core.jid.MediaItem;

public class BroadcastIdGenerator {
    private static final BroadcastIdGenerator INSTANCE = new BroadcastIdGenerator();
    private long last;

    public static BroadcastIdGenerator getInstance() { return INSTANCE; }

    public synchronized MediaItem generate() {
        last = Math.max(last + 1, System.currentTimeMillis() / 1000);
        return new MediaItem(Long.toString(last), MediaItem.BROADCAST_SERVER);
    }
}
