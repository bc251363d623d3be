// Stand-in for the messenger's screen info (the video preview passes it to the rotation check).
package app.main;

public class ScreenInfo {
    private static final ScreenInfo INSTANCE = new ScreenInfo();

    public static ScreenInfo getInstance() { return INSTANCE; }
}
