// Stand-in for the messenger's media helper (the gallery keeps one; no member is called).
package app.core;

public class MediaHelper {
    private static final MediaHelper INSTANCE = new MediaHelper();

    public static MediaHelper getInstance() { return INSTANCE; }
}
