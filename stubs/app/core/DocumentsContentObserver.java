// Stand-in for the messenger's documents cursor observer: a change of the rows loads the documents again.
package app.core;

import android.database.ContentObserver;
import android.os.Handler;

import com.miriza.DocumentsGalleryFragment;

public class DocumentsContentObserver extends ContentObserver {
    private final DocumentsGalleryFragment.DocumentsAdapter adapter;

    public DocumentsContentObserver(DocumentsGalleryFragment.DocumentsAdapter adapter, Handler handler) {
        super(handler);
        this.adapter = adapter;
    }

    @Override
    public void onChange(boolean selfChange) {
        adapter.fragment.loadDocuments();
    }
}
