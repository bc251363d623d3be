// Stand-in for the messenger's photo manager (the ad page asks for it).
package d.app.media;

public class PhotoManager {
    private static final PhotoManager INSTANCE = new PhotoManager();

    public static PhotoManager getInstance() { return INSTANCE; }
}
