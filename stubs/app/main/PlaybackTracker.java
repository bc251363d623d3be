// Stand-in for the messenger's playback counter: counts the previews played.
package app.main;

public class PlaybackTracker {
    public static int plays;

    public static void track() { plays++; }
}
