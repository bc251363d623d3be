// Stand-in for the messenger's transcoding setting: 1 transcodes videos before sending.
package app.main;

public class VideoTranscodeConfig {
    public static int transcodeMode = 1;

    public static int getTranscodeMode() { return transcodeMode; }
}
