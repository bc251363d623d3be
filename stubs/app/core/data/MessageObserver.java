// Stand-in for the messenger's message observer: told when a chat's messages change.
package app.core.data;

import app.core.jid.MediaItem;

public interface MessageObserver {
    void onMessagesChanged(MediaItem chat);
}
