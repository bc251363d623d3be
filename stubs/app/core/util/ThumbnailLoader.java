// Stand-in for the messenger's link preview thumbnails: the store keeps no preview images, so the callback gets none.
package app.core.util;

import android.widget.ImageView;

import app.core.LinkThumbnailCallback;
import app.core.messaging.model.Message;

public class ThumbnailLoader {
    private static final ThumbnailLoader INSTANCE = new ThumbnailLoader();

    public static ThumbnailLoader getInstance() { return INSTANCE; }

    public void loadThumbnail(Message message, ImageView view, LinkThumbnailCallback callback) {
        callback.onThumbnail(view, null);
    }
}
