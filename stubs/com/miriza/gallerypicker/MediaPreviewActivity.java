// Stand-in for the messenger's gallery picker preview screen: one picked video (extras video_ms, video_width, video_height, video_bytes, video_name, rotation, gif, trim) shown in its preview page.
package com.miriza.gallerypicker;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.main.media.MediaItem;
import app.main.preview.ListenerRegistry;

import com.lanvedor.util.MediaFileUtils;
import com.miriza.R;

public class MediaPreviewActivity extends app.core.BaseActivity implements MediaPreviewFragment.Host {
    private File file;
    private MediaItem item;
    private MediaFileUtils.VideoInfo info;
    private final Map<MediaItem, Boolean> gif = new HashMap<>();
    private Point trim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_preview);
        String name = extra("video_name", "clip.mp4");
        file = new File(getCacheDir(), name);
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(Long.parseLong(extra("video_bytes", "1048576")));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MediaFileUtils.getExtension(name));
        item = new MediaItem(Uri.fromFile(file), mime == null ? "video/mp4" : mime);
        info = new MediaFileUtils.VideoInfo(Long.parseLong(extra("video_ms", "10000")), Integer.parseInt(extra("video_width", "640")),
                Integer.parseInt(extra("video_height", "360")), Integer.parseInt(extra("rotation", "0")));
        gif.put(item, Boolean.parseBoolean(extra("gif", "false")));
        String t = getIntent().getStringExtra("trim");
        if (t != null) trim = new Point(Integer.parseInt(t.split("-")[0]), Integer.parseInt(t.split("-")[1]));
        if (savedInstanceState == null) {
            VideoPreviewFragment page = new VideoPreviewFragment();
            Bundle args = new Bundle();
            args.putParcelable("uri", item.uri);
            args.putString("mime_type", item.mimeType);
            page.g(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.media_preview_page, page).commitNow();
        }
    }

    /** The page is on screen once its view is: the picker tells it so. */
    @Override
    protected void onStart() {
        super.onStart();
        VideoPreviewFragment page = (VideoPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.media_preview_page);
        if (page != null && page.K != null) page.onPreviewShown(page.K);
    }

    private String extra(String key, String fallback) {
        Object v = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return v == null ? fallback : String.valueOf(v);
    }

    @Override
    public File getFile(MediaItem item) { return file; }

    @Override
    public MediaFileUtils.VideoInfo getMediaInfo(MediaItem item) { return info; }

    @Override
    public MediaItem getCurrentItem() { return item; }

    @Override
    public boolean isGif(MediaItem item) { return Boolean.TRUE.equals(gif.get(item)); }

    @Override
    public void setGifMode(MediaItem item, boolean value) { gif.put(item, value); }

    @Override
    public List<MediaItem> getSelectedItems() { return Collections.singletonList(item); }

    @Override
    public Point getTrimPoint(MediaItem item) { return trim; }

    @Override
    public ListenerRegistry getListenerRegistry() { return null; }

    @Override
    public String getDoodleJson(MediaItem item) { return getIntent().getStringExtra("doodle"); }
}
