// Stand-in for the messenger's media queries: a chat's documents from the message store, newest first, matching the search.
package app.core.data;

import android.database.Cursor;

import app.core.jid.MediaItem;

public class MediaQueries {
    private static final MediaQueries INSTANCE = new MediaQueries();

    public static MediaQueries getInstance() { return INSTANCE; }

    /** Rows of the chat's documents whose name or title holds the query (all for ""); signal cancels it. */
    public Cursor queryDocuments(MediaItem chat, String query, c.f.f.a signal) {
        String q = query == null ? "" : query;
        String like = "%" + q + "%";
        return MessageStore.getInstance().getDatabase().rawQuery("SELECT m._id AS _id, " + MessageStore.COLUMNS
                        + " FROM messages m WHERE m.chat = ? AND m.media_type = 9 AND (? = '' OR m.media_name LIKE ? OR m.title LIKE ?)"
                        + " ORDER BY m.timestamp DESC",
                new String[]{chat.getRawString(), q, like, like}, signal == null ? null : signal.signal);
    }
}
