// Stand-in for the messenger's video page callbacks to the picker: the page's player state.
package app.main.preview;

import com.miriza.gallerypicker.VideoPreviewFragment;
import com.miriza.gallerypicker.MediaPreviewFragment;

public class PreviewCallbacks extends MediaPreviewFragment.Callbacks {
    private final VideoPreviewFragment fragment;

    public PreviewCallbacks(VideoPreviewFragment fragment) { this.fragment = fragment; }

    public boolean isPlaying() { return fragment.player != null && fragment.player.isPlaying(); }
}
