// Stand-in for the messenger's contact photo loader: photos in memory (none unless a test puts one), sessions that hold nothing.
package core.app.contacts.photos;

import android.app.Activity;
import android.graphics.Bitmap;

import app.core.jid.MediaItem;
import contacts.Contact;

import java.util.HashMap;
import java.util.Map;

public class PhotoLoader {
    private static final PhotoLoader INSTANCE = new PhotoLoader();
    public final Map<MediaItem, Bitmap> photos = new HashMap<>();

    public static PhotoLoader getInstance() { return INSTANCE; }

    public Session createSession(Activity activity) { return new Session(); }

    public synchronized Bitmap loadBitmap(Contact contact, int size, float radius, boolean round) { return photos.get(contact.jid); }

    /** A screen's photo loading; closed with the screen. */
    public static class Session {
        public boolean closed;

        public void close() { closed = true; }
    }
}
