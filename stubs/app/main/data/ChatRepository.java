// Stand-in for the messenger's chats being cleared: a chat is held here while its messages are deleted.
package app.main.data;

import java.util.HashSet;
import java.util.Set;

import app.core.jid.MediaItem;

public class ChatRepository {
    private static final ChatRepository INSTANCE = new ChatRepository();
    private final Set<MediaItem> deleting = new HashSet<>();

    public static ChatRepository getInstance() { return INSTANCE; }

    /** The chat while a deletion of its messages runs, else null. */
    public synchronized MediaItem getChat(MediaItem jid) { return deleting.contains(jid) ? jid : null; }

    public synchronized void setDeleting(MediaItem jid, boolean running) {
        if (running) deleting.add(jid);
        else deleting.remove(jid);
    }
}
