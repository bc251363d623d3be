// Stand-in for the messenger's block list (app.core.BlockList): blocked jids and when they were blocked, in memory.
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.jid.MediaItem;

public class BlockList {

    private static final BlockList INSTANCE = new BlockList();

    private final Map<MediaItem, Long> blocked = new LinkedHashMap<>();

    public static BlockList getInstance() {
        return INSTANCE;
    }

    public synchronized void block(MediaItem jid, long when) {
        blocked.put(jid, when);
    }

    public synchronized void unblock(MediaItem jid) {
        blocked.remove(jid);
    }

    public synchronized boolean isBlocked(MediaItem jid) {
        return blocked.containsKey(jid);
    }

    public synchronized List<MediaItem> getBlockedJids() {
        return new ArrayList<>(blocked.keySet());
    }

    /** When {@code jid} was blocked, or 0. */
    public synchronized long getBlockedTime(MediaItem jid) {
        Long t = blocked.get(jid);
        return t == null ? 0 : t;
    }

    public synchronized void clear() {
        blocked.clear();
    }
}
