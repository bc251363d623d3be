// Stand-in for the messenger's links store: one row for each address in a chat's messages (its link_index), newest first, matching the search.
package app.core.data;

import android.database.Cursor;

import app.core.jid.MediaItem;

public class LinkMessagesStore {
    private static final LinkMessagesStore INSTANCE = new LinkMessagesStore();

    public static LinkMessagesStore getInstance() { return INSTANCE; }

    public Cursor queryLinks(MediaItem chat, String query, c.f.f.a signal) {
        String q = query == null ? "" : query;
        String like = "%" + q + "%";
        return MessageStore.getInstance().getDatabase().rawQuery("SELECT l._id AS _id, l.link_index AS link_index, " + MessageStore.COLUMNS
                        + " FROM message_links l JOIN messages m ON m._id = l.message_row_id WHERE m.chat = ?"
                        + " AND (? = '' OR m.text LIKE ? OR m.title LIKE ? OR m.description LIKE ?) ORDER BY m.timestamp DESC, l.link_index",
                new String[]{chat.getRawString(), q, like, like, like}, signal == null ? null : signal.signal);
    }
}
