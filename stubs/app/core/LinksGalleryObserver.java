// Stand-in for the messenger's links tab message observer: a change in its chat loads the links again.
package app.core;

import app.core.data.MessageObserver;
import app.core.jid.MediaItem;

import com.miriza.LinksGalleryFragment;

public class LinksGalleryObserver implements MessageObserver {
    private final LinksGalleryFragment fragment;

    public LinksGalleryObserver(LinksGalleryFragment fragment) { this.fragment = fragment; }

    @Override
    public void onMessagesChanged(MediaItem chat) {
        if (chat.equals(fragment.chatKey)) fragment.reloadLinks();
    }
}
