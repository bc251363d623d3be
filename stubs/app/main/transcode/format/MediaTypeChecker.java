// Stand-in for the messenger's media format checks: whether a file must be transcoded, and the bit rate a transcode aims at.
package app.main.transcode.format;

import com.lanvedor.util.MediaFileUtils;

import java.io.File;

public class MediaTypeChecker {
    private static final MediaTypeChecker INSTANCE = new MediaTypeChecker();

    public static MediaTypeChecker getInstance() { return INSTANCE; }

    /** For a video (type 3): a file that is not mp4 must be transcoded. */
    public boolean matches(byte type, File file) {
        return type == 3 && !MediaFileUtils.getExtension(file.getName()).equalsIgnoreCase("mp4");
    }

    /** Bits per pixel and second a transcode of the quality (0..9) aims at: a third of the quality. */
    public static float estimateBitrate(int width, int height, long durationMs, int quality) {
        return quality / 3f;
    }
}
