// Stand-in for the messenger's message store: the chats' messages in its own SQLite (in memory), added by the run (HostInput "messages") or a test.
package app.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;

import app.core.MediaData;
import app.core.jid.MediaItem;
import app.core.messaging.model.DocumentMessage;
import app.core.messaging.model.MediaMessage;
import app.core.messaging.model.Message;
import app.core.messaging.model.TextMessage;
import app.core.util.LinkUtils;

public class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();
    /** The columns a message is read from, with its row as "row_id". */
    public static final String COLUMNS = "m._id AS row_id, m.chat, m.from_me, m.key_id, m.timestamp, m.media_type, m.text, m.title,"
            + " m.description, m.url, m.media_name, m.mime_type, m.file_path, m.page_count, m.starred";
    public final Reader reader = new Reader();
    private SQLiteDatabase db;

    public static MessageStore getInstance() { return INSTANCE; }

    public synchronized SQLiteDatabase getDatabase() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, chat TEXT, from_me INTEGER, key_id TEXT,"
                    + " timestamp INTEGER, media_type INTEGER, text TEXT, title TEXT, description TEXT, url TEXT, media_name TEXT,"
                    + " mime_type TEXT, file_path TEXT, page_count INTEGER, starred INTEGER)");
            db.execSQL("CREATE TABLE message_links (_id INTEGER PRIMARY KEY AUTOINCREMENT, message_row_id INTEGER, link_index INTEGER)");
        }
        return db;
    }

    /** A text message; each address in it is one of the chat's links. */
    public long addText(MediaItem chat, boolean fromMe, long timestamp, String text, String title, String description, String url) {
        ContentValues v = values(chat, fromMe, timestamp, 0);
        v.put("text", text);
        v.put("title", title);
        v.put("description", description);
        v.put("url", url);
        SQLiteDatabase db = getDatabase();
        long row = db.insert("messages", null, v);
        List<String> urls = LinkUtils.findUrls(text);
        for (int i = 0; urls != null && i < urls.size(); i++) {
            ContentValues link = new ContentValues();
            link.put("message_row_id", row);
            link.put("link_index", i);
            db.insert("message_links", null, link);
        }
        MessageObservers.INSTANCE.notifyChanged(chat);
        return row;
    }

    /** A document message; file is where it lies on this device (null: not downloaded). */
    public long addDocument(MediaItem chat, boolean fromMe, long timestamp, String name, String mimeType, File file, int pages, String title) {
        ContentValues v = values(chat, fromMe, timestamp, 9);
        v.put("media_name", name);
        v.put("mime_type", mimeType);
        v.put("file_path", file == null ? null : file.getAbsolutePath());
        v.put("page_count", pages);
        v.put("title", title);
        long row = getDatabase().insert("messages", null, v);
        MessageObservers.INSTANCE.notifyChanged(chat);
        return row;
    }

    /** The message is revoked by its sender: type 15, its content gone. */
    public void revoke(MediaItem chat, long row) {
        ContentValues v = new ContentValues();
        v.put("media_type", 15);
        v.putNull("text");
        getDatabase().update("messages", v, "_id = ?", new String[]{String.valueOf(row)});
        MessageObservers.INSTANCE.notifyChanged(chat);
    }

    public void delete(MediaItem chat, long row) {
        getDatabase().delete("message_links", "message_row_id = ?", new String[]{String.valueOf(row)});
        getDatabase().delete("messages", "_id = ?", new String[]{String.valueOf(row)});
        MessageObservers.INSTANCE.notifyChanged(chat);
    }

    public synchronized void clear() {
        if (db != null) {
            db.delete("messages", null, null);
            db.delete("message_links", null, null);
        }
    }

    private static ContentValues values(MediaItem chat, boolean fromMe, long timestamp, int type) {
        ContentValues v = new ContentValues();
        v.put("chat", chat.getRawString());
        v.put("from_me", fromMe ? 1 : 0);
        v.put("key_id", Long.toHexString(timestamp) + chat.user);
        v.put("timestamp", timestamp);
        v.put("media_type", type);
        return v;
    }

    /** Reads the message of a cursor's row (of a query selecting COLUMNS). */
    public class Reader {
        public Message readMessage(Cursor c, MediaItem chat, boolean unused) {
            long time = c.getLong(c.getColumnIndexOrThrow("timestamp"));
            int type = c.getInt(c.getColumnIndexOrThrow("media_type"));
            Message m;
            if (type == 0) {
                TextMessage t = new TextMessage(chat, time);
                t.title = string(c, "title");
                t.description = string(c, "description");
                t.url = string(c, "url");
                m = t;
            } else if (type == 9) {
                DocumentMessage d = new DocumentMessage(chat, time);
                d.title = string(c, "title");
                d.pageCount = c.getInt(c.getColumnIndexOrThrow("page_count"));
                m = d;
            } else if (type == 15) {
                m = new Message(chat, time, 15);
            } else {
                m = new MediaMessage(chat, time, type);
            }
            if (m instanceof MediaMessage) {
                MediaMessage media = (MediaMessage) m;
                String path = string(c, "file_path");
                File file = path == null ? null : new File(path);
                media.mediaData = new MediaData(file != null && file.exists() ? file : null);
                media.mediaName = string(c, "media_name");
                media.mimeType = string(c, "mime_type");
                media.caption = string(c, "text");
            }
            m.setText(string(c, "text"));
            m.rowId = c.getLong(c.getColumnIndexOrThrow("row_id"));
            m.starred = c.getInt(c.getColumnIndexOrThrow("starred")) != 0;
            m.key = new Message.Key(chat, c.getInt(c.getColumnIndexOrThrow("from_me")) != 0, string(c, "key_id"));
            return m;
        }

        private String string(Cursor c, String column) { return c.getString(c.getColumnIndexOrThrow(column)); }
    }
}
