// Stand-in for the messenger's media preview page (one picked item in the picker's preview): the doodle layer, the host's items, and the page calls its screens make.
package com.miriza.gallerypicker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.util.List;

import app.main.doodle.model.Doodle;
import app.main.media.MediaItem;
import app.main.preview.ListenerRegistry;

import com.lanvedor.util.MediaFileUtils;

public abstract class MediaPreviewFragment extends c.j.a.g {
    /** The picker screen that shows the pages. */
    public interface Host {
        File getFile(MediaItem item);

        MediaFileUtils.VideoInfo getMediaInfo(MediaItem item);

        MediaItem getCurrentItem();

        boolean isGif(MediaItem item);

        void setGifMode(MediaItem item, boolean gif);

        List<MediaItem> getSelectedItems();

        Point getTrimPoint(MediaItem item);

        ListenerRegistry getListenerRegistry();

        String getDoodleJson(MediaItem item);
    }

    /** The page's answers to the picker (the host holds them). */
    public static class Callbacks {
    }

    /** The doodle layer's layout: keeps clear of the bars. */
    public static class DoodleLayout {
        public Rect insets = new Rect();
        public boolean cleared;

        public void clear() { cleared = true; }
    }

    /** The doodle drawn over the picture. */
    public static class DoodleView {
        public RectF bitmapRect;
        public RectF cropRect;
        public Doodle doodle;
        public boolean paused;

        public void setBitmapRect(RectF r) { bitmapRect = r; }

        public void setCropRect(RectF r) { cropRect = r; }

        public void setDoodle(Doodle d) { doodle = d; }

        public void pause() { paused = true; }

        public void resume() { paused = false; }
    }

    public static class DoodleController {
        public final DoodleView doodleView = new DoodleView();
        public boolean interactive = true;

        /** A touch on a doodle's shape; the plain doodle has none. */
        public boolean isTouchOnDoodle(float x, float y) { return false; }

        public void setInteractive(boolean value) { interactive = value; }
    }

    public MediaItem mediaItem;
    public final DoodleLayout doodleLayout = new DoodleLayout();
    public final DoodleController doodleController = new DoodleController();
    public final Object doodleContext = new Object();
    public Callbacks callbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaItem = new MediaItem(i.getParcelable("uri"), i.getString("mime_type"));
        callbacks = createPreviewCallbacks();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        O();
    }

    @Override
    public void onDestroyView() {
        M();
        super.onDestroyView();
    }

    /** getResources() */
    public android.content.res.Resources B() { return getResources(); }

    /** onViewCreated */
    public void a(View view, Bundle savedInstanceState) { }

    /** onPause */
    public void O() { I = true; }

    /** onDestroyView */
    public void M() { I = true; }

    public abstract void applyWindowInsets(Rect insets);

    public abstract Callbacks createPreviewCallbacks();

    public abstract boolean onInterceptTouch(float x, float y);

    public abstract void onDragStart();

    /** The page is shown: its crop button is laid out. */
    public void onPreviewShown(View view) { }

    public abstract void onEditModeEntered();

    public abstract void onEditModeExited();

    public abstract void onClearDoodle();

    public abstract void onPageUnselected();

    public abstract boolean pausePlayback();

    public abstract Bitmap getPreviewBitmap();

    public abstract void startPlayback();
}
