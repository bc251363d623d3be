// Stand-in for the messenger's media file helpers: file name extensions, a video's length and size, a video's still.
package com.lanvedor.util;

public class MediaFileUtils {
    /** A file that holds no readable video. */
    public static class InvalidVideoException extends Exception {
        public InvalidVideoException(String message) { super(message); }
    }

    /** A video's length (ms), frame size and rotation. */
    public static class VideoInfo {
        public final long duration;
        public final int width;
        public final int height;
        public final int rotation;

        public VideoInfo(long duration, int width, int height, int rotation) {
            this.duration = duration;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }

        /** Read from the file's metadata. */
        public VideoInfo(java.io.File file) throws InvalidVideoException {
            android.media.MediaMetadataRetriever r = new android.media.MediaMetadataRetriever();
            try {
                r.setDataSource(file.getAbsolutePath());
                String d = r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (d == null) throw new InvalidVideoException("no duration in " + file);
                this.duration = Long.parseLong(d);
                this.width = parse(r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                this.height = parse(r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                this.rotation = parse(r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (RuntimeException e) {
                throw new InvalidVideoException(file + ": " + e);
            } finally {
                try { r.release(); } catch (java.io.IOException ignored) { }
            }
        }

        private static int parse(String s) { return s == null ? 0 : Integer.parseInt(s); }

        /** Shown turned a quarter: width and height swap. */
        public boolean isRotated(app.main.ScreenInfo screen) { return rotation == 90 || rotation == 270; }

        /** Sending as the type (3 video, 13 GIF) needs a transcode: always for a GIF, else above 640 on the longer side. */
        public boolean requiresTranscode(byte type) { return type == 13 || Math.max(width, height) > 640; }
    }

    /** A still of the video; null when it cannot be decoded. */
    public static android.graphics.Bitmap createVideoThumbnail(String path) {
        return android.media.ThumbnailUtils.createVideoThumbnail(path, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** "report.pdf" -> "pdf"; "" without one. */
    public static String getExtension(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
    }
}
