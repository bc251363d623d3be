// Stand-in for the messenger's documents tab message observer: a change in its chat loads the documents again.
package app.core;

import app.core.data.MessageObserver;
import app.core.jid.MediaItem;

import com.miriza.DocumentsGalleryFragment;

public class DocumentsMessageObserver implements MessageObserver {
    private final DocumentsGalleryFragment fragment;

    public DocumentsMessageObserver(DocumentsGalleryFragment fragment) { this.fragment = fragment; }

    @Override
    public void onMessagesChanged(MediaItem chat) {
        if (chat.equals(fragment.jid)) fragment.loadDocuments();
    }
}
