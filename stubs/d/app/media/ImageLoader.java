// Stand-in for the messenger's image loader (kept by the ad page).
package d.app.media;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() { return INSTANCE; }
}
