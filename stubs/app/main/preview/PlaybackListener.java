// Stand-in for the messenger's trim bar playback link: the play position the bar marks.
package app.main.preview;

import com.miriza.gallerypicker.VideoPreviewFragment;

public class PlaybackListener {
    private final VideoPreviewFragment fragment;

    public PlaybackListener(VideoPreviewFragment fragment) { this.fragment = fragment; }

    public long getPosition() { return fragment.player == null ? 0 : fragment.player.getPosition(); }
}
