// Stand-in for the messenger's ad picture cache: the ad server cannot be reached, so a loader shows the advertiser's placeholder.
package d.app.ads;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import d.app.status.playback.fragment.AvatarLoadCallback;
import d.app.storage.FileStore;

public class StatusAdBitmapCache {
    public static volatile StatusAdBitmapCache instance;

    public StatusAdBitmapCache(FileStore store, AdDownloader downloader) { }

    public static class LoaderThread extends Thread {
        public volatile boolean stopped;
    }

    public class Loader {
        public LoaderThread loaderThread;
        public final List<Object> pending = new ArrayList<>();

        /** The advertiser's picture, size px with the corner radius; without the server, a plain placeholder. */
        public void load(StatusAd ad, ImageView view, int size, float radius, AvatarLoadCallback callback) {
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setColor(0xff9e9e9e);
            placeholder.setCornerRadius(radius);
            placeholder.setSize(size, size);
            view.setImageDrawable(placeholder);
            callback.onLoaded(false);
        }
    }
}
