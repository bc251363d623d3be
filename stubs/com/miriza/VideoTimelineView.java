// Stand-in for the messenger's video trim bar: holds the trim range (kept within the longest trim) and tells its listener of each change.
package com.miriza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

import app.main.preview.PlaybackListener;
import app.main.preview.TimelineTrimListener;

public class VideoTimelineView extends View {
    public File video;
    public long duration;
    public long trimStart;
    public long trimEnd;
    public long maxTrim;
    public boolean dragging;
    private TimelineTrimListener trimListener;
    public PlaybackListener playback;

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff455a64);
    }

    public void setVideo(File video, long duration) {
        this.video = video;
        this.duration = duration;
    }

    public void setTrimRange(long start, long end) {
        trimStart = start;
        trimEnd = end;
        invalidate();
    }

    public void setMaxTrim(long max) { maxTrim = max; }

    public void setTrimListener(TimelineTrimListener listener) { trimListener = listener; }

    public void setVideoPlayback(PlaybackListener listener) { playback = listener; }

    public boolean isDragging() { return dragging; }

    /** A drag of the handles to the range: kept within the video and the longest trim, then told to the listener. */
    public void dragTo(long start, long end) {
        start = Math.max(0, start);
        end = Math.min(duration, end);
        if (maxTrim > 0 && end - start > maxTrim) end = start + maxTrim;
        setTrimRange(start, end);
        if (trimListener != null) trimListener.onTrimChanged(start, end);
    }
}
