// Stand-in for the messenger's trim bar listener: a new trim range pauses the video and updates the size estimate.
package app.main.preview;

import com.miriza.gallerypicker.VideoPreviewFragment;

public class TimelineTrimListener {
    private final VideoPreviewFragment fragment;

    public TimelineTrimListener(VideoPreviewFragment fragment) { this.fragment = fragment; }

    public void onTrimChanged(long start, long end) {
        fragment.onDragStart();
        fragment.trimStart = start;
        fragment.trimEnd = end;
        fragment.updateSizeEstimate();
    }
}
