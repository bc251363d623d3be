// Stand-in for the messenger's picked media item: its uri and mime type.
package app.main.media;

import android.net.Uri;

public class MediaItem {
    /** The item of the camera's own capture. */
    public static final MediaItem DEFAULT_ITEM = new MediaItem(Uri.EMPTY, null);
    public final Uri uri;
    public final String mimeType;

    public MediaItem(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object o) { return o instanceof MediaItem && ((MediaItem) o).uri.equals(uri); }

    @Override
    public int hashCode() { return uri.hashCode(); }

    @Override
    public String toString() { return uri.toString(); }
}
