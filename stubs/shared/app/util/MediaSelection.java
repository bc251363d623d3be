// Stand-in for the messenger's media type helpers (all names the screens use): file extensions of mime types.
package shared.app.util;

import android.webkit.MimeTypeMap;

public class MediaSelection {
    /** The picked item is a video. */
    public static boolean isVideoOnly(app.main.media.MediaItem item) {
        return item.mimeType != null && item.mimeType.startsWith("video/");
    }

    /** "application/pdf" -> "pdf"; "" when unknown. */
    public static String extensionForMimeType(String mimeType) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return ext == null ? "" : ext;
    }
}
