// Stand-in for the messenger's documents cursor: the query's rows, each read as its document message.
package app.core;

import android.database.Cursor;
import android.database.CursorWrapper;

import app.core.data.MessageStore;
import app.core.jid.MediaItem;
import app.core.messaging.model.MediaMessage;

public class DocumentsCursor extends CursorWrapper {
    private final MessageStore store;
    private final MediaItem chat;

    public DocumentsCursor(AppConfig config, MessageStore store, MediaItem chat, Cursor cursor) {
        super(cursor);
        this.store = store;
        this.chat = chat;
    }

    /** The message of the current row. */
    public MediaMessage getMessage() {
        return (MediaMessage) store.reader.readMessage(this, chat, false);
    }
}
